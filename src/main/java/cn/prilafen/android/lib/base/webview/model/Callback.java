/*
 * Parsed by getClipboard for code 1015, and extended by UserInfoReq and WebviewCacheCallback.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 只带回调方法名的 H5 请求
 */
public class Callback {
    public String callback;
}
