/*
 * Builds a URL string from a path. The path gets the shared imageBaseUrl as a prefix unless
 * disableCdn was called, in which case it is used as given. The constants call disableCdn before
 * resolve so the flag is set before the first resolution. getUrl resolves again on every call, so
 * a later change to imageBaseUrl is picked up.
 */
package cn.prilafen.android.lib.base.common.url;

public class UrlConfig {

    /**
     * cdn 图片地址
     */
    public static String imageBaseUrl = "http://images.cdn.example/site/app_CDN/dist/";

    /**
     * 帮助文档 HELP
     */
    public static final UrlConfig HELP = new UrlConfig("module/help.html#/docDetail?doc_id=").resolve();

    /**
     * 服务地址
     */
    public static final UrlConfig SERVER = new UrlConfig("http://203.0.113.10:81/").disableCdn().resolve();

    /**
     * 娱乐
     */
    public static final UrlConfig YULE = new UrlConfig("https://games.partner.example/?source=02020001020100030&isNeedLogin=1").disableCdn().resolve();

    /**
     * 安装包地址
     */
    public static final UrlConfig INSTALL = new UrlConfig("https://install.storage.example/install-client/android/1520699202246").disableCdn().resolve();


    private String resolvedUrl;

    protected boolean withoutCdn = false;

    private String path;

    protected UrlConfig(String path) {
        this.path = path;
    }

    /**
     * Recomputes from the current prefix and flag on each call, so the outcome depends on whether
     * disableCdn ran before it.
     */
    public UrlConfig resolve() {
        if (!withoutCdn) {
            resolvedUrl = imageBaseUrl + path;
        } else {
            resolvedUrl = path;
        }
        return this;
    }

    protected UrlConfig disableCdn() {
        withoutCdn = true;
        return this;
    }

    public String getUrl() {
        resolve();
        return resolvedUrl;
    }

}
