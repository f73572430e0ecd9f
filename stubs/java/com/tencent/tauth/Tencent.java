// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent): it shares, and has no login.
// It keeps the session the project sets (open id, token) in memory and hands a share to the QQ app
// on the phone (com.tencent.mobileqq) for a result; onActivityResultData turns that result into
// the listener's onComplete or onCancel. With QQ not installed a share ends at once in the
// listener's onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** Request code of a share to a QQ friend. */
    private static final int REQUEST_QQ_SHARE = 10103;
    /** Request code of a share to Qzone. */
    private static final int REQUEST_QZONE_SHARE = 10104;
    /** Request codes of a login and of an API call (user info). */
    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_API = 10102;
    /** Error code for QQ missing on the phone. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;
    private String openId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    /**
     * Shares to a QQ friend.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "to_fri", REQUEST_QQ_SHARE);
    }

    /**
     * Shares a web page to Qzone.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "to_qzone", REQUEST_QZONE_SHARE);
    }

    /**
     * Publishes images to Qzone.
     */
    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "to_qzone", REQUEST_QZONE_SHARE);
    }

    /**
     * Hands a result that came back to the activity to the listener: RESULT_OK completes with the
     * JSON reply the QQ app put under "key_response" (empty when there is none), anything else is
     * a cancel. Returns false for a request that is not QQ's or when there is no listener.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null || (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE
                && requestCode != REQUEST_LOGIN && requestCode != REQUEST_API)) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            String response = data == null ? null : data.getStringExtra("key_response");
            try {
                listener.onComplete(response == null ? new JSONObject() : new JSONObject(response));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "response is not JSON", response));
            }
        } else {
            listener.onCancel();
        }
        return true;
    }

    private void share(final Activity activity, final Bundle params, final IUiListener listener,
                       final String target, final int requestCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isQqInstalled(activity)) {
                    if (listener != null) {
                        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
                    }
                    return;
                }
                Uri.Builder uri = new Uri.Builder().scheme("mqqapi").authority("share").appendPath(target)
                        .appendQueryParameter("src_type", "app")
                        .appendQueryParameter("share_id", appId);
                if (params != null) {
                    for (String key : params.keySet()) {
                        Object value = params.get(key);
                        if (value != null) {
                            uri.appendQueryParameter(key, String.valueOf(value));
                        }
                    }
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
                intent.setPackage(QQ_PACKAGE);
                try {
                    activity.startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    if (listener != null) {
                        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ can not share", e.getMessage()));
                    }
                }
            }
        });
    }

    private static boolean isQqInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
