/*
 * Share request passed between components as a Parcelable. It carries text fields, an optional
 * bitmap, a share type, a bit set of target scenes, statistics ids and the placement of a QR code
 * on the share image. Example: shareScene 1 | 2 = 3 targets both WeChat friends and moments.
 */
package cn.prilafen.android.lib.base.beans;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享信息
 */
public class BFShareInfo implements Parcelable {
    /**
     * 分享标题
     */
    public String title;
    /**
     * 分享图片地址（网络地址或本地路径）
     */
    public String imgUrl;
    /**
     * 分享跳转地址
     */
    public String jumpUrl;
    /**
     * 分享描述
     */
    public String desc;
    /**
     * 分享图片
     */
    public Bitmap imgData;
    /**
     * 分享方式：1 图片，4 网页，5 支付宝（钉钉），6 二维码
     */
    public int type;
    /**
     * 分享场景，按位：1 微信好友，2 微信朋友圈，4 QQ好友，8 QQ空间，16 新浪微博，32 钉钉
     */
    public int shareScene;
    /**
     * 蒙层样式：1 时分享面板背景全透明
     */
    public int maskStyle;
    /**
     * 统计事件
     */
    public String eventId;
    /**
     * Event name that goes with eventId.
     */
    public String eventName;
    /**
     * 二维码在分享图上的位置、大小和中间的logo
     */
    public int qrCodeX;
    public int qrCodeY;
    public int qrCodeSize;
    public String qrCodeLogo;

    public BFShareInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both methods; otherwise every later value lands in the wrong field.
     */
    protected BFShareInfo(Parcel in) {
        title = in.readString();
        imgUrl = in.readString();
        jumpUrl = in.readString();
        desc = in.readString();
        // A null imgData, written as a null parcelable, is read back as null.
        imgData = in.readParcelable(Bitmap.class.getClassLoader());
        type = in.readInt();
        shareScene = in.readInt();
        maskStyle = in.readInt();
        eventId = in.readString();
        eventName = in.readString();
        qrCodeX = in.readInt();
        qrCodeY = in.readInt();
        qrCodeSize = in.readInt();
        qrCodeLogo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imgUrl);
        dest.writeString(jumpUrl);
        dest.writeString(desc);
        // The bitmap's pixels travel inside the parcel, so a large image makes the parcel large.
        dest.writeParcelable(imgData, flags);
        dest.writeInt(type);
        dest.writeInt(shareScene);
        dest.writeInt(maskStyle);
        dest.writeString(eventId);
        dest.writeString(eventName);
        dest.writeInt(qrCodeX);
        dest.writeInt(qrCodeY);
        dest.writeInt(qrCodeSize);
        dest.writeString(qrCodeLogo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; Parcelable requires this static field.
     */
    public static final Creator<BFShareInfo> CREATOR = new Creator<BFShareInfo>() {
        @Override
        public BFShareInfo createFromParcel(Parcel in) {
            return new BFShareInfo(in);
        }

        @Override
        public BFShareInfo[] newArray(int size) {
            return new BFShareInfo[size];
        }
    };
}
