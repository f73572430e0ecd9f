/*
 * Plain data holder with text fields and integer screen and status bar sizes.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 设备信息
 */
public class DeviceInfo {
    public String model;
    public String system;
    public String networkType;
    public int screenHeight;
    public int screenWidth;
    public int statusBarHeight;
}
