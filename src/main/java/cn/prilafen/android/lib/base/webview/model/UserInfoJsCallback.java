/*
 * Adds an avatar address and a nickname to the success flag from BaseJsCallback.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 用户信息结果
 */
public class UserInfoJsCallback extends BaseJsCallback {
    public String avatarUrl;
    public String nickName;
}
