/*
 * Reads and writes strings in one private SharedPreferences file named "ConsumerCredit", which
 * every method opens by that same name.
 */
package cn.prilafen.android.lib.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具类
 */
public class PrefsUtils {

    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("ConsumerCredit", Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("ConsumerCredit", Context.MODE_PRIVATE);
        // A missing key returns an empty string, not null.
        return prefs.getString(key, "");
    }

    public static String getString(String key, Context ctx, String defaultValue) {
        SharedPreferences prefs = getPrefs(ctx);
        return prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String val, Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("ConsumerCredit", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is stored when this returns.
        prefs.edit().putString(key, val).commit();
    }

}
