/*
 * Dialog content a web page asks for: a show flag, title, text, two button labels and a link
 * opened on confirm.
 */
package cn.prilafen.android.lib.base.beans;

/**
 * H5 页面要求显示的对话框
 */
public class LibH5DialogInfo {
    public boolean needShowDialog;
    public String title;
    public String content;
    public String okString;
    public String cancelString;
    /**
     * 确认后打开的链接
     */
    public String protocol;
}
