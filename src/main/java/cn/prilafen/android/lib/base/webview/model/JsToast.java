/*
 * JsBridge.toast parses this class and posts it with code 1003.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * H5 吐司：duration 大于 1 为长吐司
 */
public class JsToast {
    public int duration;
    public String message;
}
