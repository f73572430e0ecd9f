/*
 * Holds the WeChat app id in one static field shared across the process; it stays null until
 * setWeChatAppId is called.
 */
package cn.prilafen.android.cash;

/**
 * Settings of the cashier's third-pay apps.
 */
public class CashConfig {
    private static String weChatAppId;

    public static String getWeChatAppId() {
        return weChatAppId;
    }

    public static void setWeChatAppId(String weChatAppId) {
        CashConfig.weChatAppId = weChatAppId;
    }
}
