/*
 * Forwards both calls to WebviewHelper with unchanged arguments, so the two helpers always agree.
 */
package cn.prilafen.android.lib.base.webview;

/**
 * X5 网页 js 桥的辅助方法，与 WebviewHelper 相同
 */
public class UrlHelper {

    /**
     * 把页面里的图片地址补成完整地址，见 WebviewHelper.getAbsoluteUrl
     */
    public static String resolveImageUrl(String url, String pageUrl) {
        return WebviewHelper.getAbsoluteUrl(url, pageUrl);
    }

    /**
     * appID 是否获得了 apiCode 对应的权限，见 WebviewHelper.checkPermission
     */
    public static boolean isAuthorized(String appId, String pageUrl, int apiCode) {
        // apiCode is WebviewHelper's permission bit, for example 8 for location.
        return WebviewHelper.checkPermission(appId, pageUrl, apiCode);
    }
}
