/*
 * Plain holder of one QQ login outcome: access_token and openId on success, errorCode and errorMsg
 * otherwise.
 */
package cn.prilafen.android.lib.base.sso.model;

/**
 * QQ 登录结果：token_expires 为过期的绝对时间（毫秒）；失败时 status 2 为出错，1 为取消
 */
public class QQLoginInfo {
    public String access_token;
    public String openId;
    public String token_expires;
    public int errorCode;
    public String errorMsg;
    public int status;
}
