/*
 * Configures web-page endpoints in the same way as ApiEndpoint: a public static base URL chosen by
 * setEnvironment, which ApiEndpoint.setEnvironment calls with the same type. The two endpoint
 * constants build their URLs during class initialisation.
 */
package cn.prilafen.yql.config;

/**
 * H5接口地址
 *
 */

public class H5Endpoint {
    //基础域名
    public static String baseUrl = "https://h5.shopfront.example/";
    private static boolean isProduction = true;

    //合同详情
    public static final H5Endpoint contractDetail = new H5Endpoint("m/contractDetail?doc_id=").build();

    //帮助中心
    public static final H5Endpoint helpList = new H5Endpoint("m/helpList/41").build();

    private String url;
    private String relativePath;
    protected boolean isFullUrl = false;

    protected H5Endpoint(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * Uses the same type numbers as ApiEndpoint: 1 production, 2 pre-release, 3 sit, 4 sst. Any
     * other type falls back to production.
     */
    public static void setEnvironment(int type) {
        switch (type) {
            case 1:
                baseUrl = "https://h5.shopfront.example/";
                isProduction = true;
                break;
            case 2:
                baseUrl = "http://static.staging-cdn.example/h5/dist/";
                isProduction = false;
                break;
            case 3:
                baseUrl = "http://10.32.16.111:7002/";
                isProduction = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.33:7002/";
                isProduction = false;
                break;
            default:
                baseUrl = "https://h5.shopfront.example/";
                isProduction = true;
                break;
        }
    }

    /**
     * Joins the base current at the time of the call with the path, unless isFullUrl is set.
     * Nothing here rebuilds it later.
     */
    public H5Endpoint build() {
        if (!isFullUrl) {
            url = baseUrl + relativePath;
        } else {
            url = relativePath;
        }
        return this;
    }
}
