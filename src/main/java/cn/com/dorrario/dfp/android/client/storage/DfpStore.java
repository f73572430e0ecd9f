/*
 * Singleton over one private SharedPreferences file. No Context is stored, so every accessor takes
 * one, and every write is committed before it returns. The cached fingerprint is one '#'-joined
 * string built by saveResponse. The failure time is set, read and removed as a string by the
 * callers of the time methods.
 */
package cn.com.dorrario.dfp.android.client.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.dorrario.dfp.android.obj.DfpResponse;

/**
 * The SDK's saved values in one SharedPreferences file: the SDK version, the cached fingerprint
 * and the time of the last failure.
 */
public class DfpStore {
    private static final String PREFS_NAME = "dorrario_dfp";
    private static final String KEY_FINGERPRINT = "fingerprint";
    private static final String KEY_FAIL_TIME = "failTime";

    private DfpStore() {
    }

    private static class InstanceHolder {
        private static final DfpStore INSTANCE = new DfpStore();
    }

    public static DfpStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Fetched on each call; the platform keeps one instance per file name, so repeated calls share
     * it.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String loadValue(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public void storeValue(String key, String value, Context context) {
        // commit, not apply: the write is finished when storeValue returns, at the cost of
        // blocking the calling thread.
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * The time (ms) of the failure that shut the SDK, or null.
     */
    public String getTime(Context context) {
        return loadValue(KEY_FAIL_TIME, context);
    }

    public void setTime(Context context, String time) {
        storeValue(KEY_FAIL_TIME, time, context);
    }

    public void clearTime(Context context) {
        // Removes the key instead of storing an empty value, so getTime returns null again.
        prefs(context).edit().remove(KEY_FAIL_TIME).commit();
    }

    /**
     * The cache entry "fingerprint#timestamp#savedAt#sdkVersion", or null.
     */
    public String getFingerprint(Context context) {
        return loadValue(KEY_FINGERPRINT, context);
    }

    public void saveResponse(Context context, DfpResponse response) {
        // Example: fingerprint abc, timestamp 1000, saved at 2000 and sdkVersion 1.2 give
        // "abc#1000#2000#1.2". An unset sdkVersion or a null fingerprint is joined as the text
        // "null".
        storeValue(KEY_FINGERPRINT, response.getFingerprint() + "#" + response.getTimestamp() + "#"
                + System.currentTimeMillis() + "#" + loadValue("sdkVersion", context), context);
    }
}
