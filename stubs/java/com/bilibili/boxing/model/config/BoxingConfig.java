/*
 * Stand-in for bilibili's boxing media picker (com.bilibili.boxing), which is not served: what the
 * picker offers.
 */
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

public class BoxingConfig implements Parcelable {

    /**
     * Only SINGLE_IMG is defined in this stub, unlike the boxing library, whose Mode also has
     * MULTI_IMG and VIDEO.
     */
    public enum Mode {
        /**
         * One image is picked.
         */
        SINGLE_IMG
    }

    private Mode mMode;
    private int mCameraRes;
    private int mMediaPlaceHolderRes;
    private BoxingCropOption mCropOption;

    public BoxingConfig(Mode mode) {
        this.mMode = mode;
    }

    /**
     * The camera cell's icon. This stand-in offers no camera: the icon is kept only.
     */
    public BoxingConfig needCamera(@DrawableRes int cameraRes) {
        this.mCameraRes = cameraRes;
        return this;
    }

    /**
     * The picture a cell shows while (or if) its image can't be shown.
     */
    public BoxingConfig withMediaPlaceHolderRes(@DrawableRes int mediaPlaceHolderRes) {
        this.mMediaPlaceHolderRes = mediaPlaceHolderRes;
        return this;
    }

    /**
     * The picked image is cropped with this option before it is returned.
     */
    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.mCropOption = cropOption;
        return this;
    }

    public int getMediaPlaceHolderRes() {
        return mMediaPlaceHolderRes;
    }

    @Nullable
    public BoxingCropOption getCropOption() {
        return mCropOption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode == null ? -1 : mMode.ordinal());
        dest.writeInt(mCameraRes);
        dest.writeInt(mMediaPlaceHolderRes);
        dest.writeParcelable(mCropOption, flags);
    }

    protected BoxingConfig(Parcel in) {
        int mode = in.readInt();
        mMode = mode == -1 ? null : Mode.values()[mode];
        mCameraRes = in.readInt();
        mMediaPlaceHolderRes = in.readInt();
        mCropOption = in.readParcelable(BoxingCropOption.class.getClassLoader());
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel source) {
            return new BoxingConfig(source);
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
