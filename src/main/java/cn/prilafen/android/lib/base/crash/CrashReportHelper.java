/*
 * Thin static wrappers around the Tencent Bugly CrashReport API for starting crash reporting,
 * monitoring a WebView's JavaScript, and posting caught exceptions or messages.
 */
package cn.prilafen.android.lib.base.crash;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.prilafen.android.lib.base.BaseConfig;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashReportHelper {

    public static void initCrashReport(Context context, String appId, String appChannel) {
        // Both the strategy and initialisation use the application context, so passing an activity
        // does not tie the reporter to it.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());
        strategy.setAppChannel(appChannel);
        // Bugly's debug flag follows BaseConfig.isLoggable().
        CrashReport.initCrashReport(context.getApplicationContext(), appId, BaseConfig.isLoggable(), strategy);
    }

    public static void onWebProgress(WebView webView, boolean usePlugin) {
        CrashReport.setJavascriptMonitor(webView, usePlugin);
    }

    public static void reportException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    public static void reportError(String message) {
        // Null or empty messages are ignored; others are wrapped in a new Throwable, so the
        // reported stack trace points here.
        if (!TextUtils.isEmpty(message)) {
            CrashReport.postCatchedException(new Throwable(message));
        }
    }
}
