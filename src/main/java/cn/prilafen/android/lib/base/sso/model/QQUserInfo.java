/*
 * Plain public fields for a QQ user's access_token, openId, nickName, figureurl, gender and
 * errorMsg, with no behaviour.
 */
package cn.prilafen.android.lib.base.sso.model;

/**
 * QQ 用户信息
 */
public class QQUserInfo {
    public String access_token;
    public String openId;
    public String nickName;
    public String figureurl;
    public String gender;
    public String errorMsg;
}
