/*
 * Holds the local file path of a captured screenshot image.
 */
package cn.prilafen.android.lib.base.beans;

/**
 * 截屏图片
 */
public class ScreenShotImage {
    public String localImagePath;
}
