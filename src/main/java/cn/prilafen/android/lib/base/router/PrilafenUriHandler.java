/*
 * Handles links whose scheme is prilafen by trying three actions in turn: closing the current
 * screen, copying a query value to the clipboard, and opening a React Native page. Each helper
 * returns true only when it acted, and handle returns at the first true. Any other prilafen link
 * returns false, so later handlers in PageRouter's list can still take it.
 */
package cn.prilafen.android.lib.base.router;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.rn.BFReactNativeActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 继承UriHandler接口，实现自定义处理逻辑
 * BLACKFISH的UriHandler
 */
public class PrilafenUriHandler implements PageRouter.UriHandler{

    @Override
    public String getScheme() {
        return "prilafen";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object object) {
        boolean isSuccess = false;
        // A scheme other than prilafen, or a null uri, is declined at once.
        if(uri == null || !getScheme().equals(uri.getScheme())){
            return isSuccess;
        }
        LogUtils.debug("PageRouter", "handle start");
        // 后退页面
        if(handleGoBack(context, uri)){
            isSuccess = true;
        }else if (handleCopy(context,uri)){
            isSuccess = true;
        }else if(handleRnPage(context, uri)){
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 后退页面
     * prilafen://action/common/goback（路径为 /common/goback），也接受 prilafen://hybrid/action/common/goback
     */
    private boolean handleGoBack(Context context, Uri uri){
        boolean isSuccess = false;
        String utilName = uri.getPath();
        if(TextUtils.isEmpty(utilName)){
            return isSuccess;
        }
        switch (utilName){
            case "/common/goback":
            case "/action/common/goback":
                // If the context is not a FragmentActivity, nothing is closed and false lets the
                // other checks run.
                if(context instanceof FragmentActivity){
                    ((FragmentActivity) context).finish();
                    isSuccess = true;
                }
                break;
        }
        return isSuccess;
    }



    /**
     * 复制
     * prilafen://util/copy?copyValue=xxx
     */
    private boolean handleCopy(Context context,Uri uri){
        boolean isSuccess = false;
        LogUtils.debug("PageRouter", "start operate");
        String utilName = uri.getLastPathSegment();
        if(TextUtils.isEmpty(utilName)){
            return isSuccess;
        }
        switch (utilName){
            //复制
            case "copy":
                try {
                    String copyValue = uri.getQueryParameter("copyValue");
                    String decoded = copyValue == null ? "" : copyValue;
                    try {
                        // getQueryParameter has already decoded once, and this decodes again. For
                        // example, a%2520b becomes a%20b and then a b. Also, a plus sign becomes a
                        // space.
                        decoded = URLDecoder.decode(decoded, "UTF-8");
                    } catch (IllegalArgumentException e) {
                        LogUtils.debug("PageRouter", "copy value is not url encoded");
                    }
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(decoded);
                    DialogUtils.showToast(context,context.getString(ResourceIds.LibStrings.lib_copy_success));
                } catch (UnsupportedEncodingException e) {
                    LogUtils.debug("PageRouter", "error encode when operating copy");
                }
                // Copy always counts as handled, even if the encoding error is caught. A missing
                // copyValue copies an empty string.
                isSuccess = true;
                break;
        }
        return isSuccess;
    }


    /**
     * 打开的Rn页面
     */
    private boolean handleRnPage(Context context, Uri uri) {
        boolean isSuccess = false;
        String utilName = uri.getPath();
        if ("/page/rn".equals(utilName)) {
            try {
                String componentName = uri.getQueryParameter("componentName");
                String parameters = uri.getQueryParameter("parameters");
                // An empty componentName leaves isSuccess false, so other handlers get the link.
                // The parameters value is passed as raw text and may be null.
                if (!TextUtils.isEmpty(componentName)) {
                    Intent intent = new Intent(context, BFReactNativeActivity.class);
                    intent.putExtra("rnModuleName", componentName);
                    intent.putExtra("rnModuleParams", parameters);
                    // FLAG_ACTIVITY_NEW_TASK is set every time, which lets a context that is not
                    // an Activity start the page.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    isSuccess = true;
                }
            } catch (Exception e) {
                LogUtils.error("PageRouter", "jump rn page parameters decode error!");
            }
        }
        return isSuccess;
    }


}
