/*
 * Process-wide static store for the cash module's shared values: context, channel, version, device
 * and user identifiers, token, screen sizes, hosts and the pay callback. CashApplication.onCreate
 * fills in the context and the screen sizes. The other values stay null or 0 until a caller sets
 * them. They are plain static fields with no locking around reads or writes.
 */
package cn.prilafen.android.cash;

import android.content.Context;

import cn.prilafen.android.cash.component.PayCallBack;

public class CashAppInfo {
    /**
     * CashApplication.onCreate sets this to the Application instance.
     */
    private static Context context;
    private static String channel;
    private static String appVersion;
    private static String deviceId;
    private static String deviceIdSm;
    private static String phoneNumber;
    private static String pValue;
    private static String userId;
    private static String token;
    /**
     * CashApplication.onCreate stores the shorter display side here and the longer side in
     * screenHeight, whatever the orientation at start.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Written as the raw display height minus screenHeight, and only when the raw height is the
     * larger of the two.
     */
    private static int navigationBarHeight;
    /**
     * Full display height including system bars, taken from Display.getRealMetrics; it is 0 when
     * that lookup failed.
     */
    private static int rawScreenHeight;
    private static String h5Host;
    private static String pageUrl;
    private static String sessionId;

    /**
     * Public and mutable; callers assign it directly rather than through a setter.
     */
    public static PayCallBack payCallBack;

    public static void setContext(Context context) {
        CashAppInfo.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getDeviceId() {
        return CashAppInfo.deviceId;
    }

    public static void setDeviceId(String deviceId) {
        CashAppInfo.deviceId = deviceId;
    }

    public static String getDeviceIdSm() {
        return CashAppInfo.deviceIdSm;
    }

    public static void setDeviceIdSm(String deviceIdSm) {
        CashAppInfo.deviceIdSm = deviceIdSm;
    }

    public static String getPhoneNumber() {
        return CashAppInfo.phoneNumber;
    }

    public static void setPhoneNumber(String phoneNumber) {
        CashAppInfo.phoneNumber = phoneNumber;
    }

    /**
     * The host app's pValue, sent with the pay and forgot-password requests.
     */
    public static String getPValue() {
        return CashAppInfo.pValue;
    }

    /**
     * The setter's name differs from the getter getPValue, but both use the same field.
     */
    public static void setAppPValue(String pValue) {
        CashAppInfo.pValue = pValue;
    }

    public static String getAppVersion() {
        return CashAppInfo.appVersion;
    }

    public static void setAppVersion(String appVersion) {
        CashAppInfo.appVersion = appVersion;
    }

    public static String getChannel() {
        return CashAppInfo.channel;
    }

    public static void setChannel(String channel) {
        CashAppInfo.channel = channel;
    }

    public static String getUserId() {
        return CashAppInfo.userId;
    }

    public static void setUserId(String userId) {
        CashAppInfo.userId = userId;
    }

    public static String getToken() {
        return CashAppInfo.token;
    }

    public static void setToken(String token) {
        CashAppInfo.token = token;
    }

    public static int getScreenWidth() {
        return CashAppInfo.screenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        CashAppInfo.screenWidth = screenWidth;
    }

    public static int getScreenHeight() {
        return CashAppInfo.screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        CashAppInfo.screenHeight = screenHeight;
    }

    public static void setNavigationBarHeight(int navigationBarHeight) {
        CashAppInfo.navigationBarHeight = navigationBarHeight;
    }

    public static void setRawScreenHeight(int rawScreenHeight) {
        CashAppInfo.rawScreenHeight = rawScreenHeight;
    }

    public static String getH5Host() {
        return h5Host;
    }

    public static void setH5Host(String h5Host) {
        CashAppInfo.h5Host = h5Host;
    }

    public static String getPageUrl() {
        return pageUrl;
    }

    public static void setPageUrl(String pageUrl) {
        CashAppInfo.pageUrl = pageUrl;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        CashAppInfo.sessionId = sessionId;
    }
}
