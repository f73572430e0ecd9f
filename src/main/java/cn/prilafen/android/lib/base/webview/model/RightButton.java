/*
 * JsBridge.setRightButton parses this class and posts it with code 1009. One flat class carries
 * the fields of every button type, and type decides which of them apply.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 右侧按钮：type 0 隐藏，1 分享，2 刷新，9 自定义；分享按钮带分享内容和二维码位置，自定义按钮带图标或文字和点击后调用的方法名
 */
public class RightButton {
    public int type;
    public String shareImageUrl;
    public String shareDescription;
    public String shareTitle;
    public String shareWebUrl;
    public int maskStyle;
    public int qrCodeX;
    public int qrCodeY;
    public int qrCodeSize;
    public String qrCodeLogo;
    public String shareEventId;
    public String shareEventName;
    public String customBtnIcon;
    public String customBtnTitle;
    public String customBtnAction;
}
