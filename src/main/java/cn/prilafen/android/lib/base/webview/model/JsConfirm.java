/*
 * JsBridge.confirm posts this class with code 1002, so the handler gets every JsAlert field as
 * well.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * H5 确认框：在提示框之外加取消按钮文字和点击取消后调用的方法名
 */
public class JsConfirm extends JsAlert {
    public String cancel;
    public String cancelAction;
}
