// Stand-in for the DingTalk share SDK: makes the share API. The stand-in API hands a message to
// the DingTalk app on the phone (com.alibaba.android.rimet) as a send intent with its title, text
// and links; DingTalk's answer can't come back to it.
package com.android.dingtalk.share.ddsharemodule;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDZhiFuBaoMesseage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DDShareApiFactory {

    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

    /**
     * appId and checkSignature are ignored in this stub, unlike the DingTalk SDK, which uses the
     * app id to tie shares to the app registered with DingTalk.
     */
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new ShareApi(context.getApplicationContext());
    }

    private static class ShareApi implements IDDShareApi {
        private final Context context;

        ShareApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isDDSupportAPI() {
            // This stub only checks that DingTalk is installed, unlike the DingTalk SDK, which
            // also checks that the installed version supports the share API.
            try {
                context.getPackageManager().getPackageInfo(DINGTALK_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(SendMessageToDD.Req req) {
            if (req == null || req.mMediaMessage == null || !isDDSupportAPI()) {
                return false;
            }
            DDMediaMessage message = req.mMediaMessage;
            StringBuilder text = new StringBuilder();
            append(text, message.mContent);
            // mImageData and mThumbData are never sent in this stub, so an image given only as
            // bytes reaches DingTalk as text without its picture; the DingTalk SDK passes the
            // image data on.
            Object media = message.mMediaObject;
            if (media instanceof DDWebpageMessage) {
                append(text, ((DDWebpageMessage) media).mUrl);
            } else if (media instanceof DDZhiFuBaoMesseage) {
                append(text, ((DDZhiFuBaoMesseage) media).mUrl);
            } else if (media instanceof DDImageMessage) {
                append(text, ((DDImageMessage) media).mImageUrl);
                append(text, ((DDImageMessage) media).mImagePath);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(DINGTALK_PACKAGE);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            if (!TextUtils.isEmpty(message.mTitle)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, message.mTitle);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        private static void append(StringBuilder text, String part) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
    }
}
