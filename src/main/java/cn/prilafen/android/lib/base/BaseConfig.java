/*
 * Keeps process-wide settings in static fields: retry count, connect timeout, screen size, version
 * code, feature flags and cached identifiers. setAppContext must run before the getters that read
 * PrefsUtils values (p value, avatar URL, device token) or compute the device id, since they pass
 * appContext along. Device id, fingerprint and p value are cached in memory after the first
 * non-empty read.
 */
package cn.prilafen.android.lib.base;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.util.PrefsUtils;
import cn.com.dorrario.dfp.android.FRMS;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;

/**
 * description：基础配置</br>
 */
public class BaseConfig {
    public static boolean enabled = true;
    public static boolean offlineMode = false;
    public static int versionCode;//应用版本代码
    public static String pValue;
    /**
     * Set through setAppContext and passed to the PrefsUtils and DeviceUtils calls below; it stays
     * null until set.
     */
    private static Context appContext;
    private static int statusFlag;
    private static int errorCode;
    private static boolean loggable = false;
    /**
     * retryCount and connectTimeout stay 0 until set. Both are public, so direct assignment
     * bypasses the setters.
     */
    public static int retryCount;//重试次数
    private static boolean pushEnabled = false;
    private static boolean initialized = false;
    public static int connectTimeout;//超时时间
    /**
     * Width and height stay 0 until setDeviceWidth and setDeviceHeight are called.
     */
    public static int deviceWidth;//屏幕宽度
    public static int deviceHeight;//屏幕高度
    private static String deviceId;
    private static String fingerprint;
    public static boolean trustAll = false;
    /**
     * Latitude and longitude start at -1 until assigned.
     */
    public static double latitude = -1;
    public static double longitude = -1;
    public static boolean locationGranted = false;
    private static int defaultSize = 150;


    /**
     * @param appContext the appContext to set
     */
    public static void setAppContext(Context appContext) {
        BaseConfig.appContext = appContext;
    }

    /**
     * @param loggable the loggable to set
     */
    public static void setLoggable(boolean loggable) {
        BaseConfig.loggable = loggable;
    }

    /**
     * @return the loggable
     */
    public static boolean isLoggable() {
        return loggable;
    }

    /**
     * @param pushEnabled the pushEnabled to set
     */
    public static void setPushEnabled(boolean pushEnabled) {
        BaseConfig.pushEnabled = pushEnabled;
    }

    /**
     * @return the pushEnabled
     */
    public static boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * 获取重试次数
     */
    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * 获取超时时间
     */
    public static int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * 设置应用版本代码
     *
     * @param versionCode
     */
    public static void setVersionCode(int versionCode) {
        BaseConfig.versionCode = versionCode;
    }

    /**
     * 获取应用版本代码
     */
    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * 设置超时时间
     *
     * @param timeout
     */
    public static void setConnectTimeout(int timeout) {
        BaseConfig.connectTimeout = timeout;
    }

    /**
     * 设置重试次数
     *
     * @param retryCount
     */
    public static void setRetryCount(int retryCount) {
        BaseConfig.retryCount = retryCount;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getDeviceWidth() {
        return deviceWidth;
    }

    /**
     * 获取屏幕高度
     */
    public static int getDeviceHeight() {
        return deviceHeight;
    }

    /**
     * 设置屏幕宽度
     *
     * @param width
     */
    public static void setDeviceWidth(int width) {
        BaseConfig.deviceWidth = width;
    }

    /**
     * 设置屏幕高度
     *
     * @param height
     */
    public static void setDeviceHeight(int height) {
        BaseConfig.deviceHeight = height;
    }

    /**
     * 获取全局上下文
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        // Computed lazily on the first call that finds the cache null or empty, then reused. An
        // empty result is computed again on the next call.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getVersionName(appContext);
        }
        return deviceId;
    }

    /**
     * 获取指纹
     */
    public static String getFingerprint() {
        // Fetched lazily from FRMS. Either exception is logged and leaves the cache unchanged, so
        // a first-call failure returns null and the next call tries again.
        if (TextUtils.isEmpty(fingerprint)) {
            try {
                fingerprint = FRMS.getInstance().get();
            } catch (InternalException e) {
                LogUtils.debug("fingerprint", "InternalException");
            } catch (InvalidStateException e) {
                LogUtils.debug("fingerprint", "InvalidStateException");
            }
        }
        return fingerprint;
    }

    /**
     * 设置P值
     *
     * @param pv
     */
    public static void setPValue(String pv) {
        // Updates the field and also stores the value under "p_value", so getPValue can restore it
        // after the static field is lost, for example in a new process.
        pValue = pv;
        PrefsUtils.putString("p_value", pValue, appContext);
    }

    /**
     * 获取P值
     */
    public static String getPValue() {
        // Falls back to the stored value only while the in-memory one is null or empty.
        if (TextUtils.isEmpty(pValue)) {
            pValue = PrefsUtils.getString("p_value", appContext);
        }
        return pValue;
    }

    /**
     * 获取状态标识
     */
    public static int getStatusFlag() {
        return statusFlag;
    }

    /**
     * 设置状态标识
     *
     * @param status
     */
    public static void setStatusFlag(int status) {
        statusFlag = status;
    }

    /**
     * 设置错误码
     *
     * @param code
     */
    public static void setErrorCode(int code) {
        errorCode = code;
    }

    /**
     * 获取头像地址
     */
    public static String getAvatarUrl() {
        // Read from PrefsUtils on every call; it is not cached.
        return PrefsUtils.getString("avatar_url", appContext);
    }

    /**
     * 获取设备令牌
     */
    public static String getDeviceToken() {
        // Read on every call, with an explicit default passed to PrefsUtils for when nothing is
        // stored.
        return PrefsUtils.getString("device_token", appContext, "");
    }

    /**
     * 是否已经初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 设置是否已经初始化：宿主在X5内核初始化完成后设为true，之后网页用X5打开
     */
    public static void setInitialized(boolean initialized) {
        BaseConfig.initialized = initialized;
    }
}
