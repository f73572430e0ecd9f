/*
 * Exposes the inherited get as getInstance; every call passes straight through to get with the
 * same context.
 */
package cn.prilafen.android.lib.base.storage;

import android.content.Context;

/**
 * 持久化的键值存储，与 AppSettings 同一个偏好文件
 */
public class PreferenceStore extends PrefsFactory {

    public static SharedPrefs getInstance(Context context) {
        return get(context);
    }
}
