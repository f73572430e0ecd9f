/*
 * Parsed for codes 1020 to 1023, 1026 and 1027, with the callback name inherited from Callback.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 需要授权的信息请求：appID 为请求方，askAllow 为 1 时未授权的定位会向用户申请
 */
public class UserInfoReq extends Callback {
    public String appID;
    public int askAllow;
}
