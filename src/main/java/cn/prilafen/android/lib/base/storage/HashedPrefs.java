/*
 * Stores strings under keys passed through Des3Utils.encryptWithDefaultKey, so the plain key never
 * appears in the preferences file.
 */
package cn.prilafen.android.lib.base.storage;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.utils.Des3Utils;

/**
 * HashedPrefs 以加密后的key存取数据
 */
public class HashedPrefs extends AppSettings {

    public static void putHashed(String key, String val) {
        // An empty or null key makes the write a silent no-op.
        if (!TextUtils.isEmpty(key)) {
            key = Des3Utils.encryptWithDefaultKey(key);
            SharedPrefs prefs = get(BaseConfig.getAppContext());
            prefs.putString(key, val);
        }
    }

    public static String getHashed(String key) {
        if (TextUtils.isEmpty(key))
            return "";
        // A lookup finds the value only if this call transforms the key to the same string that
        // putHashed produced.
        key = Des3Utils.encryptWithDefaultKey(key);
        SharedPrefs prefs = get(BaseConfig.getAppContext());
        return prefs.getString(key, "");
    }

}
