/*
 * JsBridge.alert posts this class with code 1001; JsConfirm extends it with the cancel fields.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * H5 提示框：confirm 为按钮文字，confirmAction 为点击按钮后调用的方法名
 */
public class JsAlert {
    public String title;
    public String message;
    public String confirm;
    public String confirmAction;
}
