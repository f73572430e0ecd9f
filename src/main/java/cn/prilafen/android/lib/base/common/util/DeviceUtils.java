/*
 * Static helpers that read device and app state from Android system services: foreground state, dp
 * and px conversion, package info, device id, network type, SIM operator, Wi-Fi SSID and BSSID,
 * proxy settings and a bundled font. getNetworkType is the only network classifier.
 * getNetworkTypeCode and getNetworkTypeName map its result to a number or a label. The "WIFI"
 * label is what getSsidForNetwork expects as its network argument. Many lookups catch failures and
 * return a fallback such as "", null, false, "unknown" or NET_NO instead of throwing. The only
 * state shared between calls is the cached app-info string.
 */
package cn.prilafen.android.lib.base.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;

import java.util.List;

public class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getSimpleName();

    // app是否在前台
    public static boolean isAppForeground(Context ctx) {
        // Stays false when the process list is null or no process named exactly after the package
        // is at foreground importance, so processes with other names are ignored.
        boolean foreground = false;
        ActivityManager manager = (ActivityManager) ctx.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = ctx.getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> tasks = manager.getRunningAppProcesses();
        if (tasks != null)
            for (RunningAppProcessInfo info : tasks) {
                if (info.processName.equals(packageName))
                    if (info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        foreground = true;
                        break;
                    }
            }
        return foreground;
    }

    /**
     * 作用说明：转换dip为px
     */
    public static int dipToPx(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
        // 1.5, 3 dip gives 4.5 + 0.5 = 5.0, so 5 px; at density 2.0, 10 dip gives 20.5, so 20.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5F);
    }

    public static int pxToDip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dipToPx with the same rounding: 25 px at density 2.0 gives 12.5 + 0.5 = 13.0,
        // so 13 dip.
        return (int) (pxValue / scale + 0.5F);
    }

    public static String getVersionName(Context context) {

        PackageInfo info = null;
        String version = "";

        try {
            // Only versionName is read from the result; an unknown package leaves the empty
            // string.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            version = info.versionName;

        } catch (NameNotFoundException e) {
            LogUtils.error(TAG, "package info not get");
        }

        return version;

    }

    /**
     * 判断package是否存在
     */
    public static boolean isPackageInstalled(Context context, String packageName) {

        boolean installed = false;

        try {
            // The package counts as installed when this lookup succeeds; NameNotFoundException is
            // the only exception caught and means not installed.
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            installed = true;
        } catch (NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    /**
     * 获取设备的唯一标识，deviceId失效，取手机的android id
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        // The empty string is the final result when neither source yields a value.
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The telephony id is read only when READ_PHONE_STATE is granted; otherwise deviceId
            // stays empty and the ANDROID_ID lookup runs.
            if (telephonyManager != null && hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                deviceId = telephonyManager.getDeviceId();
            }
            // Also catches a null result from getDeviceId, since isEmpty treats null as empty.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e1) {
            // Any Exception from the first attempt triggers one more ANDROID_ID read. The outer
            // Throwable catch handles errors that are not Exceptions and keeps whatever deviceId
            // already holds.
            try {
                //尝试取Android ID
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable e2) {
                // 取不到时返回已有的值
            }
        } catch (Throwable t) {
            // 取不到时返回已有的值
        }
        return deviceId;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Returns false for a null context or an empty permission name before ContextCompat is
        // asked.
        return context != null && !TextUtils.isEmpty(permission) && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Values produced by getNetworkType. NET_NO and NET_UNKNOWN both become code 0 and an empty
     * name in the two converters below.
     */
    public static enum NetworkType {
        NET_NO,//无网络
        NET_2G,
        NET_3G,
        NET_4G,
        NET_WIFI,
        NET_UNKNOWN//未知网络
    }

    public static int getNetworkTypeCode(Context context) {
        // Code 0 covers no network, unknown network and a null context; Wi-Fi is 1 and each mobile
        // generation uses its own number.
        int networkCode = 0;
        if (context != null) {
            switch (getNetworkType(context)) {
                case NET_WIFI:
                    networkCode = 1;
                    break;
                case NET_2G:
                    networkCode = 2;
                    break;
                case NET_3G:
                    networkCode = 3;
                    break;
                case NET_4G:
                    networkCode = 4;
                    break;
                default:
                    break;
            }
        }
        return networkCode;
    }

    public static String getNetworkTypeName(Context context) {
        // These labels are the ones getSsidForNetwork compares against; NET_NO and NET_UNKNOWN
        // give an empty string.
        String name = "";

        switch (getNetworkType(context)) {
            case NET_WIFI:
                name = "WIFI";
                break;
            case NET_2G:
                name = "2G";
                break;
            case NET_3G:
                name = "3G";
                break;
            case NET_4G:
                name = "4G";
                break;
            default:
                break;
        }

        return name;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        // Requires a fully connected active network. getNetworkType also accepts a connecting one,
        // so the two can disagree while a link is coming up.
        boolean result = false;
        ConnectivityManager cm;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (VerifyError error) {
            return result;
        }
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        result = netinfo != null && netinfo.isConnected();
        return result;
    }

    @SuppressLint("MissingPermission")
    public static NetworkType getNetworkType(Context context) {

        // NET_NO is kept when the service cannot be obtained or there is no active network.
        NetworkType network = NetworkType.NET_NO;

        ConnectivityManager cm;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (VerifyError error) {
            return network;
        }
        NetworkInfo nInfo = cm.getActiveNetworkInfo();

        // A network that is still connecting is classified too; any type other than mobile or
        // Wi-Fi becomes NET_UNKNOWN.
        if (nInfo != null && nInfo.isConnectedOrConnecting()) {
            switch (nInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: // 手机网络
                    // The mobile subtype picks the generation; any subtype not listed here falls
                    // through to NET_UNKNOWN.
                    switch (nInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            network = NetworkType.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            network = NetworkType.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            network = NetworkType.NET_4G;
                            break;
                        default:
                            network = NetworkType.NET_UNKNOWN;
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI: // wifi网络
                    network = NetworkType.NET_WIFI;
                    break;
                default:
                    network = NetworkType.NET_UNKNOWN;
            }
        }
        return network;
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the MCC+MNC digits. Only the four listed values map to a name;
        // null or anything else gives "unknown".
        String IMSI = tm.getSimOperator();
        if (IMSI == null) {
            return "unknown";
        } else if (IMSI.equals("46000") || IMSI.equals("46002")) {
            return "CHINA_MOBILE";
        } else if (IMSI.equals("46001")) {
            return "CHINA_UNICOM";
        } else if (IMSI.equals("46003")) {
            return "CHINA_TELECOM";
        }
        return "unknown";
    }

    /**
     * Set on first use by getAppInfo and never cleared, so later config changes do not show up in
     * it.
     */
    private static String cachedAppInfo;

    public static String getAppInfo() {
        // The joined value always contains a comma, so it is never empty and is built only once; a
        // retry count of 3 and a timeout of 15000 give "3,15000".
        if (TextUtils.isEmpty(cachedAppInfo)) {
            cachedAppInfo = BaseConfig.getRetryCount() + "," + BaseConfig.getConnectTimeout();
        }
        return cachedAppInfo;
    }

    @SuppressLint("MissingPermission")
    private static String getWifiSsid(Context context) {
        // Any exception here makes the result null instead of propagating.
        String ssid = null;
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
        } catch (Exception ex) {
            ssid = null;
        }
        return ssid;
    }

    public static String getSsidForNetwork(Context context, String network) {
        String ssid = null;
        // Only the exact "WIFI" label from getNetworkTypeName triggers a lookup; any other value,
        // including null, returns null.
        if (!"WIFI".equals(network)) {
            ssid = null;
        } else {
            // A quoted value such as "\"home\"" becomes home; an unquoted, empty or null SSID is
            // returned as it is.
            ssid = getWifiSsid(context);
            if (!TextUtils.isEmpty(ssid)) {
                // 在某些设备上，SSID的返回结果带有双引号，要去掉双引号
                if (ssid.startsWith("\"") && ssid.endsWith("\""))
                    ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    @SuppressLint("MissingPermission")
    public static String getWifiBssid(Context context) {
        // Stays empty when the Wi-Fi service or connection info is unavailable; otherwise the
        // value getBSSID returns is logged and then returned.
        String result = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                result = wifiInfo.getBSSID();
            }
            LogUtils.debug(TAG, result);
        }
        return result;
    }

    public static boolean isProxyEnabled() {
        // Proxy detection runs only when logging is off; with logging on, this method always
        // reports no proxy.
        if (!BaseConfig.isLoggable()) {
            String proxyHost = System.getProperty("http.proxyHost");
            String ps = System.getProperty("http.proxyPort");
            // A missing port property becomes -1, which counts as no proxy even when a host is
            // set.
            int proxyPort = Integer.parseInt(ps == null ? "-1" : ps);
            return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
        }
        return false;
    }

    public static Typeface getNumberTypeface() {
        Typeface typeface = null;
        try {
            // Loads the font from the app assets on every call; any failure, such as a missing
            // file, falls back to Typeface.DEFAULT.
            typeface = Typeface.createFromAsset(BaseConfig.getAppContext().getAssets(), "number_bold.ttf");
        } catch (Exception e) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }
}
