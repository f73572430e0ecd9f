// Stand-in for the Sina Weibo SDK: sends a message to the Weibo app (com.sina.weibo) and reads
// the result intent back. With Weibo installed the message text goes to it as a send intent; the
// app gives no answer the stand-in could read. With Weibo missing, the share fails and, as the SDK
// does, the result comes back to the calling activity as a new intent carrying
// "_weibo_resp_errcode" (0 success, 1 cancel, 2 fail), which doResultIntent hands to the callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String RESP_ERRCODE = "_weibo_resp_errcode";
    private static final int ERR_OK = 0;
    private static final int ERR_CANCEL = 1;
    private static final int ERR_FAIL = 2;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /**
     * clientOnly is ignored: with Weibo missing, this stub's share always fails, where the Weibo
     * SDK, given false, can share through a web page instead.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered || message == null || !isWeiboInstalled()) {
            sendResult(ERR_FAIL);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        intent.setType("text/plain");
        // Only the text part is sent in this stub; the image, multi-image and video parts are
        // dropped, which the Weibo SDK would hand to the Weibo app.
        if (message.textObject != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
            if (!TextUtils.isEmpty(message.textObject.title)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, message.textObject.title);
            }
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            sendResult(ERR_FAIL);
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        switch (intent.getIntExtra(RESP_ERRCODE, -1)) {
            case ERR_OK:
                callback.onWbShareSuccess();
                break;
            case ERR_CANCEL:
                callback.onWbShareCancel();
                break;
            case ERR_FAIL:
                callback.onWbShareFail();
                break;
        }
    }

    private void sendResult(int errCode) {
        Intent result = new Intent(activity, activity.getClass());
        result.putExtra(RESP_ERRCODE, errCode);
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(result);
    }

    private boolean isWeiboInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
