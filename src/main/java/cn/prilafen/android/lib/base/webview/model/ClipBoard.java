/*
 * Parsed by JsBridge for setClipboard (code 1014) and for sign (code 1018).
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 剪贴板请求：data 为要复制的文字，callback 为完成后调用的方法名
 */
public class ClipBoard {
    public String data;
    public String callback;
}
