/*
 * Owns the single WebHandler that PageRouter registers, and builds the Intent that shows a web
 * link. It reads display options from the link's query values and picks the X5 or system WebView
 * activity from BaseConfig.isInitialized(). The whole link is passed to that activity as h5_url.
 */
package cn.prilafen.android.lib.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.util.NumberUtils;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.android.lib.base.webview.BFX5WebviewActivity;

/**
 * Web页路由注册器
 */
public class WebPageLauncher {

    /** web页处理器 */
    private static WebHandler webHandler = new WebHandler();

    /**
     * Each call appends the same static instance again, so calling this beyond PageRouter's static
     * block makes web links be checked twice.
     */
    public static void registerHandler() {
        // 注册web开启器
        PageRouter.register(webHandler);
    }

    public void open(Context context, Uri uri) {
        open(context, uri, true);
    }


    /**
     * A null context returns without starting anything.
     */
    public void open(Context context, Uri uri, boolean canBack) {
        if (context == null) {
            return;
        }
        String hideNavigation;
        String statusBarStyle;
        String immersionBar;
        // A null uri throws NullPointerException, and an opaque uri throws
        // UnsupportedOperationException. Both are caught, logged, and end the call with no page
        // shown.
        try{
            hideNavigation = uri.getQueryParameter("hideNavigation");
            statusBarStyle = uri.getQueryParameter("statusBarStyle");
            immersionBar = uri.getQueryParameter("immersionBar");
        }catch (Exception e){
            LogUtils.error("PageRouter", e.getMessage());
            return;
        }
        Intent intent = new Intent();
        // 选择X5或系统WebView
        if(BaseConfig.isInitialized()){
            LogUtils.debug("webroute", "current is x5");
            intent.setClass(context, BFX5WebviewActivity.class);
        }else {
            LogUtils.debug("webroute", "current is system webview");
            intent.setClass(context, BFWebviewActivity.class);
        }
        intent.putExtra("h5_url", uri.toString());
        intent.putExtra("canBack", canBack);
        // Only the exact value 1 hides the navigation bar. Values such as true or 0 leave it
        // shown.
        intent.putExtra("hideNavigation", "1".equals(hideNavigation));
        // NumberUtils.parseInt gets 1 as the fallback for statusBarStyle and 0 for immersionBar.
        intent.putExtra("statusBarStyle", NumberUtils.parseInt(statusBarStyle, 1));
        intent.putExtra("immersionBar", NumberUtils.parseInt(immersionBar, 0));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


}
