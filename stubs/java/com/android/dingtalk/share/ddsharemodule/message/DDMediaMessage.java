// Stand-in for the DingTalk share SDK: a message to share, holding one media object (image, web
// page or Alipay link) with its title, text and thumbnail.
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DDMediaMessage {

    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
    public byte[] mThumbData;

    /**
     * Keeps the thumbnail as JPEG bytes; a null bitmap clears it.
     */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            mThumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        mThumbData = out.toByteArray();
    }

    /**
     * The content of a message.
     */
    public interface IMediaObject {
    }
}
