/*
 * Router handler that recognises only the prilafen URI with path /page/host/main and sends the
 * user back to the host app's launch activity. Any other URI returns false, so the router can try
 * other handlers.
 */
package cn.prilafen.android.lib.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.prilafen.android.lib.base.common.util.LogUtils;

/**
 * 公共处理器，最先注册
 * prilafen://hybrid/page/host/main 回到宿主应用的首页（宿主的启动页面）
 */
public class CommonUriHandler implements PageRouter.UriHandler {

    @Override
    public String getScheme() {
        // This key identifies the handler. It is not compared with the URI scheme, which handle
        // checks as "prilafen".
        return "common";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object object) {
        if (context == null || uri == null || !"prilafen".equals(uri.getScheme())) {
            return false;
        }
        if ("/page/host/main".equals(uri.getPath())) {
            return openHostMain(context);
        }
        return false;
    }

    /**
     * 打开宿主的启动页面，清掉它之上的页面
     */
    private boolean openHostMain(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch activity there is nothing to open, so the URI counts as unhandled.
        if (intent == null) {
            LogUtils.error("PageRouter", "host app has no launch activity");
            return false;
        }
        // CLEAR_TOP finishes the activities above an existing launch activity instead of stacking
        // another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a context that is not an Activity needs NEW_TASK, or Android
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
