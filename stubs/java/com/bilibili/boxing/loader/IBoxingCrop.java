/*
 * Stand-in for bilibili's boxing media picker (com.bilibili.boxing), which is not served: the
 * cropper the picker calls for a crop (registered through BoxingCrop).
 */
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {

    /**
     * Starts cropping the image at path; the crop's result comes back to fragment's
     * onActivityResult with requestCode.
     */
    void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropOption,
           @NonNull String path, int requestCode);

    /**
     * The cropped image's Uri from the crop's result, or null when there is none.
     */
    Uri onCropFinish(int resultCode, Intent data);
}
