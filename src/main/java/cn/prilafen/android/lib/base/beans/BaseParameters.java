package cn.prilafen.android.lib.base.beans;

/**
 * 路由链接 parameters 中的公共参数
 */
public class BaseParameters {
    /**
     * 1 表示打开前需要登录
     */
    public int isNeedLogin;
}
