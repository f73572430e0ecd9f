/*
 * Builds H5 page URLs by prefixing a relative path with a switchable static baseUrl.
 * selectEnvironment swaps baseUrl, and getUrl re-resolves on each call. Because of that, the
 * predefined pages follow the current environment even though they were first resolved during
 * class initialization.
 */
package cn.prilafen.android.cash;

public class WebUrls {

    private String path;

    /**
     * Declared above the page constants so it is already assigned when their resolve() runs during
     * class initialization.
     */
    public static String baseUrl = "https://h5.app.example/";

    private static boolean production = true;


    /**
     * 设定 baseUrl
     *
     * @param env 1 及未知值表示线上，2、3、4 表示线下
     */
    public static void selectEnvironment(int env) {
        switch (env) {
            case 1: {
                WebUrls.baseUrl = "https://h5.app.example/";
                WebUrls.production = true;
                break;
            }
            case 2: {
                WebUrls.baseUrl = "http://10.32.16.13:7002/";
                WebUrls.production = false;
                break;
            }
            case 3: {
                WebUrls.baseUrl = "http://10.32.16.111:7002/";
                WebUrls.production = false;
                break;
            }
            case 4: {
                WebUrls.baseUrl = "http://10.32.16.33:7002/";
                WebUrls.production = false;
                break;
            }
            default: {
                WebUrls.baseUrl = "https://h5.app.example/";
                WebUrls.production = true;
                break;
            }
        }
    }


    private boolean absolute = false;
    private String resolvedUrl;

    /**
     * getUrl returns this URL with the %s still unfilled.
     */
    public static final WebUrls contractDetailPage = new WebUrls("m/contractDetail?doc_id=%s").resolve();

    public static final WebUrls vipOrderPage = new WebUrls("m/vip/order").resolve();


    protected WebUrls(String path) {
        this.path = path;
    }

    public WebUrls resolve() {
        if (!this.absolute) {
            // Plain concatenation: baseUrl ends in a slash and paths start without one, so
            // vipOrderPage becomes baseUrl followed by m/vip/order.
            this.resolvedUrl = WebUrls.baseUrl + this.path;
        } else {
            this.resolvedUrl = this.path;
        }
        return this;
    }

    public String getUrl() {
        this.resolve();

        return this.resolvedUrl;
    }
}
