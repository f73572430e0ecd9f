/*
 * Parsed for getMemoryCache (1029) and getCache (1031), with callback inherited from Callback.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 读缓存请求：key 为要读的键，callback 为带回结果的方法名
 */
public class WebviewCacheCallback extends Callback {
    public String key;
}
