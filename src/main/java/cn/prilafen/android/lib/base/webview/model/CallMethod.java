/*
 * JsBridge.callMethod parses this class and posts it with code 1024.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * H5 请求调用页面上的方法：function 为方法名，paramjson 为传给它的 JSON 参数
 */
public class CallMethod {
    public String function;
    public String paramjson;
}
