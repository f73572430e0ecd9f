/*
 * Hands out the agreement page URL format, read from WebUrls on every call.
 */
package cn.prilafen.android.cash.config;

import cn.prilafen.android.cash.WebUrls;

/**
 * Page URLs the cashier hands to the host.
 */
public class UrlConfig {

    /**
     * The agreement page; %s takes the agreement's contractType.
     */
    public static String getContractUrlFormat() {
        return WebUrls.contractDetailPage.getUrl();
    }
}
