/*
 * Hands out the single SharedPrefs wrapper for the "ConsumerCredit" preferences file, cached in a
 * static WeakHashMap.
 */
package cn.prilafen.android.lib.base.storage;

import android.content.Context;

import java.util.WeakHashMap;

public class PrefsFactory {

    private static WeakHashMap<String, SharedPrefs> instances = new WeakHashMap<>();

    /**
     * 设置SharePrefs的家固定文件名ConsumerCredit
     */
    public static SharedPrefs get(Context context) {
        SharedPrefs prefs;
        String key = "ConsumerCredit";
        // The context argument is used only when the wrapper is first created; later calls ignore
        // it.
        if (instances.get(key) != null) {
            prefs = instances.get(key);
        } else {
            prefs = new SharedPrefs(context, key);
            instances.put(key, prefs);
        }
        return prefs;
    }
}
