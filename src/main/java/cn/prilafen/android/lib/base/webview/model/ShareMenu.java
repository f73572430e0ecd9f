/*
 * JsBridge posts this class for three calls: showShareMenu (1011), showQrCodeShareMenu (1012) and
 * share (1013). The code, not the object, tells the handler how to share.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * H5 分享请求：分享内容、方式（shareType）、渠道（shareScene）和二维码位置，callback 为分享结果回调的方法名
 */
public class ShareMenu {
    public String shareTitle;
    public String shareWebUrl;
    public String shareDescription;
    public String shareImageUrl;
    public int shareType;
    public int shareScene;
    public int maskStyle;
    public int qrCodeX;
    public int qrCodeY;
    public int qrCodeSize;
    public String qrCodeLogo;
    public String shareEventId;
    public String shareEventName;
    public String callback;
}
