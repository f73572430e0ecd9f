/*
 * Mirrors the platform-based view on the Tencent TBS WebView, which supplies WebView and
 * WebSettings here. The same call helpers build guarded "javascript:" URLs, escaping string
 * arguments and serializing object arguments to JSON. evaluateJs adapts the TBS callback type to
 * the platform ValueCallback callers supply. configureSettings and lockDownSecurity set separate
 * groups of flags on the TBS settings.
 */
package cn.prilafen.android.lib.base.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import java.util.Locale;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯TBS包装的webview，添加了一些特定的js调用
 */
public class TencentWebview extends WebView {
    /**
     * Log tag, read only when object serialization fails in callJsWithObject.
     */
    private static final String logTag = TencentWebview.class.getSimpleName();

    public TencentWebview(Context context) {
        super(context);
    }

    public TencentWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calls the function with an empty string as its single argument.
     */
    public void callJs(String funcName) {
        callJsWithArg(funcName, "");
    }

    /**
     * Skips null or empty names. Only arg is escaped and quoted; funcName goes in as written and
     * must name a function the page exposes on window.
     */
    public void callJsWithArg(String funcName, String arg) {
        if (!TextUtils.isEmpty(funcName)) {
            loadUrl("javascript:if(window." + funcName + "){window."
                    + funcName + "('"+escapeJsString(arg)+"')};");
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A null paramObj sends '' instead. Otherwise the JSON is placed unquoted as the argument
     * expression.
     */
    public void callJsWithObject(String funcName, Object paramObj) {
        if (!TextUtils.isEmpty(funcName)) {
            if (paramObj == null) {
                callJsWithArg(funcName, "");
            } else {
                try {
                    loadUrl("javascript:if(window." + funcName + "){window."
                            + funcName + "(" + JsonUtils.toJson(paramObj).replace("%", "\\u0025") + ")};");
                } catch (RuntimeException e) {
                    // Serialization failures are swallowed after this log, and the page is not
                    // called.
                    LogUtils.error(logTag, "encode paramObj error");
                }
            }
        }
    }

    public void evaluateJs(String funcName, final ValueCallback<String> callback) {
        if (!TextUtils.isEmpty(funcName)) {
            // The TBS evaluateJavascript expects its own ValueCallback type, so this adapter
            // forwards each value to the caller's callback as a String via toString.
            final com.tencent.smtt.sdk.ValueCallback valueCallback = new com.tencent.smtt.sdk.ValueCallback() {
                @Override
                public void onReceiveValue(Object s) {
                    callback.onReceiveValue(s.toString());
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android 4.4以后才提供的接口
                evaluateJavascript("javascript:if(window." + funcName + "){window."
                        + funcName + "()};", valueCallback);
            } else {
                // Below API 19 the page function still runs, but with '' as its argument and with
                // no result delivered to callback.
                callJs(funcName);
            }
        }
    }

    public void configureSettings() {
        WebSettings settings = getSettings();
        settings.setTextZoom(100);//让网页的字体大小适应安卓UI
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);//解决图片不显示
        settings.setLoadWithOverviewMode(true);// 保持比例
        // Each call appends the device-id suffix to whatever user agent is already set, so
        // repeated calls stack it.
        settings.setUserAgentString(settings.getUserAgentString() + ";PrilaFen/" + BaseConfig.getDeviceId());//设置UA
        settings.setDatabaseEnabled(true);
        // The private "database" directory is created by getDir when missing.
        settings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getContext().getDir("webcache", Context.MODE_PRIVATE).getPath());
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setSupportMultipleWindows(true);

        setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Guarded because the platform constant exists only from API 21; the TBS setter takes
            // the same int value.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 锁定webview
     */
    public void lockDownSecurity() {
        // Drops these three named bridges from the TBS view before disabling file-based access
        // below.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibilityTraversal");
        removeJavascriptInterface("accessibility");
        WebSettings settings = getSettings();
        settings.setAllowFileAccess(false);// 用于设定是否支持从文件系统读取内容来填充网页内容
        settings.setAllowFileAccessFromFileURLs(false);//用于设定file协议中是否能够执行JavaScript脚本
        settings.setAllowUniversalAccessFromFileURLs(false);//用于设定是否允许通过 file url加载的Javascript访问其他的源,包括其他的文件和http,https等其他的源
    }
}
