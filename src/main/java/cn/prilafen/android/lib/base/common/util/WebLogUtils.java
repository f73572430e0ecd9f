package cn.prilafen.android.lib.base.common.util;

/**
 * 网页加载日志
 */
public class WebLogUtils {

    /**
     * Logs each url before the web view loads it, as UrlLoadHelper.beforeLoad does.
     */
    public static void logUrl(String url) {
        UrlLoadHelper.beforeLoad(url);
    }
}
