// Stand-in for the Sina Weibo SDK: the video part of a Weibo message.
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {

    public Uri videoPath;
}
