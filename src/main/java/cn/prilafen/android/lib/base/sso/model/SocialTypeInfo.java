/*
 * Data only, read and written directly; it has no behaviour or checks of its own.
 */
package cn.prilafen.android.lib.base.sso.model;

/**
 * 分享菜单里的一个分享平台：type 为 ShareManager 的渠道号，appIcon 为图标资源
 */
public class SocialTypeInfo {
    public int type;
    public String appName;
    public int appIcon;
}
