/*
 * Stand-in for bilibili's boxing media picker (com.bilibili.boxing), which is not served: one
 * picked media file.
 */
package com.bilibili.boxing.model.entity;

import android.os.Parcelable;

public abstract class BaseMedia implements Parcelable {
    protected String mPath;

    protected BaseMedia(String path) {
        this.mPath = path;
    }
}
