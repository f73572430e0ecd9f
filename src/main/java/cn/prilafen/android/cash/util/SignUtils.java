/*
 * Static helpers for requests. sign turns a request object into a digest by way of Gson's JSON
 * tree, using the field names Gson's default settings give. The other methods read app, card,
 * network and screen facts, each returning "" instead of throwing when something is missing or
 * fails.
 */
package cn.prilafen.android.cash.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import cn.prilafen.android.cash.CashAppInfo;

/**
 * Signing of the cashier's requests and the device facts they carry.
 */
public class SignUtils {
    private static final Gson gson = new Gson();

    /**
     * The lower-case MD5 hex of the request's fields as "name=value" joined by "&", in name
     * order, leaving out empty fields and the sign field itself.
     */
    public static String sign(Object input) {
        // A null input, or one that is not a JSON object such as a string or a list, signs as "".
        if (input == null) {
            return "";
        }
        JsonElement tree = gson.toJsonTree(input);
        if (!tree.isJsonObject()) {
            return "";
        }
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) tree).entrySet()) {
            JsonElement value = entry.getValue();
            // Leaving out sign means a request signs the same whether or not its sign is already
            // set; empty strings are treated like absent fields.
            if ("sign".equals(entry.getKey()) || value == null || value.isJsonNull()
                    || (value.isJsonPrimitive() && value.getAsString().isEmpty())) {
                continue;
            }
            // Numbers and booleans use their string form, while nested objects and arrays use
            // their compact JSON text. E.g. {amount:"10", sign:"x", a:1, note:""} becomes
            // "a=1&amount=10" before hashing.
            fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            // TreeMap orders keys by String.compareTo, so upper-case names sort before lower-case
            // ones.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return md5(sb.toString());
    }

    private static String md5(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The UTF-8 bytes are hashed; each byte is masked to 0-255 and printed as two
            // lower-case hex digits, giving 32 characters.
            byte[] bytes = digest.digest(value.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The last four digits of a card number, as the card lists show them.
     */
    public static String formatCardNo(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        String trimmed = cardNo.trim();
        // Four characters or fewer come back trimmed but whole, e.g. " 12 " gives "12"; longer
        // numbers keep only their last four.
        return trimmed.length() > 4 ? trimmed.substring(trimmed.length() - 4) : trimmed;
    }

    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns "" for a null context, a null versionName or a failed lookup.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The SSID of the network in use when its type is the given one (e.g. "WIFI"), else "".
     */
    public static String getWifiSsid(Context context, String networkType) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
            // The active network's type name is compared without case, so "wifi" and "WIFI" both
            // match.
            if (network == null || !network.getTypeName().equalsIgnoreCase(networkType)) {
                return "";
            }
            WifiInfo wifiInfo = getWifiInfo(context);
            String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
            // Android reports a named SSID wrapped in double quotes, and they are removed here.
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiMac(Context context) {
        try {
            WifiInfo wifiInfo = getWifiInfo(context);
            // Gives whatever WifiInfo reports, or "" when there is no WifiManager, no connection
            // info or an exception.
            String mac = wifiInfo == null ? null : wifiInfo.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * width*height in pixels, as CashApplication stored them.
     */
    public static String getScreenResolution() {
        return CashAppInfo.getScreenWidth() + "*" + CashAppInfo.getScreenHeight();
    }

    private static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }
}
