/*
 * Static accessors for two values in the shared "ConsumerCredit" preferences file: the global
 * config, stored as JSON, and a string fingerprint.
 */
package cn.prilafen.android.lib.base.storage;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;

/**
 * 应用设置
 */
public class AppSettings extends PrefsFactory {

    /**
     * 全局配置
     */
    public static GlobalConfigOutput getGlobalConfig() {
        SharedPrefs prefs = get(BaseConfig.getAppContext());
        // Returns null when nothing is stored or the stored JSON fails to parse.
        return prefs.getObject("GLOBAL_CONFIG", GlobalConfigOutput.class);
    }

    public static void setGlobalConfig(GlobalConfigOutput obj) {
        SharedPrefs prefs = get(BaseConfig.getAppContext());
        prefs.putObject("GLOBAL_CONFIG", obj);
    }

    /**
     * 数美指纹
     */
    public static String getShumeiFingerPrint(){
        SharedPrefs prefs = get(BaseConfig.getAppContext());
        // Falls back to an empty string when the key is absent.
        return prefs.getString("SHUMEI_FINGER_PRINT", "");
    }

    public static void setShumeiFingerPrint(String value){
        SharedPrefs prefs = get(BaseConfig.getAppContext());
        prefs.putString("SHUMEI_FINGER_PRINT", value);
    }

}
