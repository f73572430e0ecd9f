/*
 * Stand-in for bilibili's boxing media picker (com.bilibili.boxing), which is not served. Holds the
 * cropper the app registers at start-up; the picker crops through it when its config asks for a
 * crop.
 */
package com.bilibili.boxing;

import android.support.annotation.Nullable;

import com.bilibili.boxing.loader.IBoxingCrop;

public class BoxingCrop {
    private static final BoxingCrop INSTANCE = new BoxingCrop();

    private IBoxingCrop mCrop;

    private BoxingCrop() {
    }

    public static BoxingCrop getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingCrop crop) {
        this.mCrop = crop;
    }

    @Nullable
    public IBoxingCrop getCrop() {
        return mCrop;
    }
}
