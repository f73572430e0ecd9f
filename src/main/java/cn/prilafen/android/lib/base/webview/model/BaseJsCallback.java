/*
 * Base of the page results; DataJsCallback, SignCallback and UserInfoJsCallback extend it.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 回调给 H5 的结果：success 为 1 成功，0 失败
 */
public class BaseJsCallback {
    public int success;
}
