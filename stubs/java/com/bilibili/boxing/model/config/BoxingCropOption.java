/*
 * Stand-in for bilibili's boxing media picker (com.bilibili.boxing), which is not served: where a
 * crop goes and its shape. An aspect of 0 keeps the image's own aspect, a maximum of 0 sets no
 * limit.
 */
package com.bilibili.boxing.model.config;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class BoxingCropOption implements Parcelable {
    private Uri mDestination;
    private float mAspectRatioX;
    private float mAspectRatioY;
    private int mMaxWidth;
    private int mMaxHeight;

    /**
     * An option made here keeps its aspect and maximum sizes at 0, because this stub declares no
     * setter, unlike the boxing library, whose option sets them with aspectRatio and
     * withMaxResultSize.
     */
    public BoxingCropOption(Uri destination) {
        this.mDestination = destination;
    }

    /**
     * Aspect ratio, x part.
     */
    public float getAspectRatioX() {
        return mAspectRatioX;
    }

    /**
     * Aspect ratio, y part.
     */
    public float getAspectRatioY() {
        return mAspectRatioY;
    }

    /**
     * Largest height of the result in pixels.
     */
    public int getMaxHeight() {
        return mMaxHeight;
    }

    /**
     * Largest width of the result in pixels.
     */
    public int getMaxWidth() {
        return mMaxWidth;
    }

    /**
     * Where the cropped image is written.
     */
    public Uri getDestination() {
        return mDestination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDestination, flags);
        dest.writeFloat(mAspectRatioX);
        dest.writeFloat(mAspectRatioY);
        dest.writeInt(mMaxWidth);
        dest.writeInt(mMaxHeight);
    }

    protected BoxingCropOption(Parcel in) {
        mDestination = in.readParcelable(Uri.class.getClassLoader());
        mAspectRatioX = in.readFloat();
        mAspectRatioY = in.readFloat();
        mMaxWidth = in.readInt();
        mMaxHeight = in.readInt();
    }

    public static final Creator<BoxingCropOption> CREATOR = new Creator<BoxingCropOption>() {
        @Override
        public BoxingCropOption createFromParcel(Parcel source) {
            return new BoxingCropOption(source);
        }

        @Override
        public BoxingCropOption[] newArray(int size) {
            return new BoxingCropOption[size];
        }
    };
}
