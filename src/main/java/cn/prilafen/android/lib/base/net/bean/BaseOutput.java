/*
 * Plain holder filled from a signed response; nothing here checks the signature.
 */
package cn.prilafen.android.lib.base.net.bean;

/**
 * 带签名的响应：respParams 为响应内容，sign 为对 respParams 和 randomForSign 的签名
 */
public class BaseOutput {
    public String sign;
    public String randomForSign;
    public String respParams;
}
