/*
 * Guards UI work against dead contexts, and turns the JSON in a deep link's "parameters" query
 * parameter into a model through JsonUtils; parseParam only forwards to parseQuery.
 */
package cn.prilafen.android.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;

/**
 * Context 与链接参数工具类
 */
public class ContextUtils {

    private static final String TAG = ContextUtils.class.getSimpleName();

    /**
     * A null context, or an activity that is finishing or destroyed, cannot show a dialog.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        // Only an Activity is checked for finishing or destroyed; any other non-null context, such
        // as the application, counts as valid.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * Reads the JSON of the "parameters" query parameter into cls, e.g.
     * prilafen://hybrid/action/user/bindthird?parameters={"authType":20}. A missing parameter or
     * JSON that cannot be parsed gives null.
     */
    public static <T> T parseQuery(Uri uri, Class<T> cls) {
        T result = null;
        try {
            // A null uri is handled like a uri without the parameter, so result stays null.
            String parameters = uri == null ? null : uri.getQueryParameter("parameters");
            if (!TextUtils.isEmpty(parameters)) {
                result = JsonUtils.fromJson(parameters, cls);
            }
        } catch (RuntimeException e) {
            // A bad query string and a JsonUtils parse error are both logged and swallowed here,
            // so the caller gets null instead of an exception.
            LogUtils.error(TAG, "url query parameter error!");
        }
        return result;
    }

    /**
     * The same as parseQuery, under the name the X5 pages use.
     */
    public static <T> T parseParam(Uri uri, Class<T> cls) {
        return parseQuery(uri, cls);
    }
}
