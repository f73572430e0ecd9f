/*
 * Records named statistics events through StatService and, when init was given true, also shows
 * each event name as a short toast. init must run first, since the recording calls use the context
 * it stores.
 */
package cn.prilafen.android.lib.base.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

/**
 * Description: 统计事件
 */
public class ToastHelper {

    private static boolean showToast = false;
    private static Context context;

    /**
     * Keeps the given context in a static field for later recording calls.
     */
    public static void init(boolean isDebug, Context context) {
        showToast = isDebug;
        ToastHelper.context = context;
    }

    public static void recordStub(String y) {

    }

    /**
     * Sends the event with an empty label.
     */
    public static void recordEvent(String s) {
        StatService.onEvent(context, s, "");
        if(showToast){
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The event and its label reach the statistics call; the number 9 passed on is never used.
     */
    public static void recordEventWithLabel(String s, String s1) {
        recordEventIfNotEmpty(s, s1, 9);
    }

    public static void recordEventIfNotEmpty(String s, String s1, int i1) {
        // Empty or null event names are dropped without being recorded.
        if (!TextUtils.isEmpty(s)) {
            StatService.onEvent(context, s, s1);
            if(showToast){
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void recordEventStub(String s, String s1, int i1) {

    }
}
