/*
 * Carries only the account type of the third-party account to bind.
 */
package cn.prilafen.android.lib.base.sso.model;

/**
 * 绑定第三方账号的链接参数：authType 20 为 QQ
 */
public class BindThirdParam {
    public int authType;
}
