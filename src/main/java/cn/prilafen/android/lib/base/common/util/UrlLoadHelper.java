/*
 * Debug-logs each web view URL under the tag "UrlLoadHelper" just before it is loaded, and does
 * nothing else.
 */
package cn.prilafen.android.lib.base.common.util;

/**
 * 网页加载前的处理
 */
public class UrlLoadHelper {

    /**
     * Logs each url before the web view loads it.
     */
    public static void beforeLoad(String url) {
        LogUtils.debug("UrlLoadHelper", "load url: " + url);
    }
}
