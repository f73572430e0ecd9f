/*
 * Parsed for setMemoryCache (1028) and setCache (1030).
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 写缓存请求，也是读缓存的结果
 */
public class WebviewCacheReq {
    public String key;
    public String value;
}
