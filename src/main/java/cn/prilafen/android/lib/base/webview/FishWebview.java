/*
 * Extends the platform WebView with helpers that call page-level JavaScript functions by name,
 * plus two setup routines. callJs, callJsWithArg and callJsWithObject each load a "javascript:"
 * URL that first checks the function exists on window, so a missing function is skipped without
 * error. String arguments pass through escapeJsString, and object arguments are serialized to
 * JSON. evaluateJs uses evaluateJavascript where available so a result can reach the callback.
 * configureSettings and lockDownSecurity touch disjoint settings, so they can run in either order.
 */
package cn.prilafen.android.lib.base.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;

/**
 * 自定义的webview，添加了一些特定的js调用
 */
public class FishWebview extends WebView {
    /**
     * Tag used only by the serialization error log in callJsWithObject.
     */
    private static final String logTag = FishWebview.class.getSimpleName();

    public FishWebview(Context context) {
        super(context);
    }

    public FishWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FishWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Delegates with an empty string, so the page function receives '' as its one argument rather
     * than no argument.
     */
    public void callJs(String funcName) {
        callJsWithArg(funcName, "");
    }

    /**
     * Does nothing for a null or empty funcName. Only arg is escaped and single-quoted; funcName
     * is spliced in unchanged, so callers must pass a name the page defines on window.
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
     * A null paramObj falls back to an empty-string argument. Otherwise the JSON text is inserted
     * unquoted as an object or array literal.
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
                    LogUtils.error(logTag, "encode paramObj error");
                }
            }
        }
    }

    public void evaluateJs(String funcName, ValueCallback<String> callback) {
        if (!TextUtils.isEmpty(funcName)) {
            // Below API 19 the call goes through callJs, which passes '' as an argument, and the
            // callback is never invoked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android 4.4以后才提供的接口
                evaluateJavascript("javascript:if(window." + funcName + "){window."
                        + funcName + "()};", callback);
            } else {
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
        // Appends to the current user agent, so each extra call to this method appends the suffix
        // again.
        settings.setUserAgentString(settings.getUserAgentString() + ";PrilaFen/" + BaseConfig.getDeviceId());//设置UA
        settings.setDatabaseEnabled(true);
        // getDir creates the private directory if it is absent, so the path always exists.
        settings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getContext().getDir("webcache", Context.MODE_PRIVATE).getPath());
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setSupportMultipleWindows(true);

        setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 锁定webview
     */
    public void lockDownSecurity() {
        // Removes these named JavaScript interfaces; the file-access flags below stay off only
        // until some other code turns them back on.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibilityTraversal");
        removeJavascriptInterface("accessibility");
        WebSettings settings = getSettings();
        settings.setAllowFileAccess(false);// 用于设定是否支持从文件系统读取内容来填充网页内容
        settings.setAllowFileAccessFromFileURLs(false);//用于设定file协议中是否能够执行JavaScript脚本
        settings.setAllowUniversalAccessFromFileURLs(false);//用于设定是否允许通过 file url加载的Javascript访问其他的源,包括其他的文件和http,https等其他的源
    }
}
