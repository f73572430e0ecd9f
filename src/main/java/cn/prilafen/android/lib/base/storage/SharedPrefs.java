/*
 * Wraps a private SharedPreferences file and delegates the SharedPreferences reads to it. It adds
 * put helpers that commit synchronously, plus putObject and getObject, which store objects as JSON
 * strings through JsonUtils.
 */
package cn.prilafen.android.lib.base.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.JsonUtils;

import java.util.Map;
import java.util.Set;

/**
 * SharePrefs 保存应用设置
 */
public class SharedPrefs implements SharedPreferences {
    /**
     * Every read and write goes through this wrapped instance, opened once in the constructor.
     */
    private SharedPreferences prefs;

    public SharedPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean putString(String key, @Nullable String value) {
        // commit writes synchronously, and its boolean success result is returned to the caller.
        return prefs.edit().putString(key, value).commit();
    }

    public SharedPrefs putInt(String key, int value) {
        // The commit result is dropped, and this is returned so calls can be chained; putBoolean
        // works the same way.
        prefs.edit().putInt(key, value).commit();
        return this;
    }

    public SharedPrefs putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
        return this;
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Nullable
    public String getString(String key, @Nullable String defValue) {
        return prefs.getString(key, defValue);
    }

    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Returns the wrapped file's own editor, whose changes take effect only after its apply or
     * commit.
     */
    public Editor edit() {
        return prefs.edit();
    }

    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }


    public boolean putObject(String key, Object obj) {
        // The object is serialized to JSON and stored as a string, so getObject must read it back
        // with a compatible class.
        return putString(key, JsonUtils.toJson(obj));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        // A null default makes a missing key fall through to the empty check below.
        String json = getString(key, null);
        T t = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                t = JsonUtils.fromJson(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

}
