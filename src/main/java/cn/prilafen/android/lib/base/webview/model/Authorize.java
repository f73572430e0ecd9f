package cn.prilafen.android.lib.base.webview.model;

/**
 * H5 请求应用授权：scope 为申请的权限位（4 用户信息，8 定位，12 两者），callback 为结果回调的方法名
 */
public class Authorize {
    public int scope;
    public String appIconUrl;
    public String appName;
    public String appID;
    public String callback;
    /** 发起授权的页面地址，由网页容器填写，授权只对该页面来源有效 */
    public transient String pageUrl;
}
