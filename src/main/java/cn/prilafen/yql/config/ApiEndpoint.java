/*
 * Holds the app's API endpoints as static objects, each made from a shared, changeable base URL
 * and a relative path. setEnvironment picks the base URL by type and also switches H5Endpoint.
 * Because getUrl rebuilds the URL on every call, endpoints follow any later change of the base,
 * whether it comes from setEnvironment or setBaseUrl.
 */
package cn.prilafen.yql.config;

import ralderel.http.UrlFactory;

/**
 * 接口地址配置
 */

public class ApiEndpoint extends UrlFactory {

    /**
     * Shared by every endpoint and read each time a URL is rebuilt.
     */
    private static String baseUrl = "https://www.lendhub.example/fission/";

    /**
     * 首页信息
     */
    public static final ApiEndpoint queryInfo = new ApiEndpoint("api/main/queryInfo").markPost().buildUrl();

    /**
     * 获取验证码
     */
    public static final ApiEndpoint idCode = new ApiEndpoint("api/main/ext/idCode").markPost().buildUrl();

    /**
     * 判断是否已经登录
     */
    public static final ApiEndpoint checkLogin = new ApiEndpoint("api/member/ext/checkLogin").markPost().buildUrl();

    /**
     * 加载代还信息
     */
    public static final ApiEndpoint queryProxyOrder = new ApiEndpoint("api/order/queryProxyOrder").markPost().buildUrl();

    /**
     * 流水查询
     */
    public static final ApiEndpoint flowQuery = new ApiEndpoint("api/flow/query").markPost().buildUrl();

    /**
     * 用户信息
     */
    public static final ApiEndpoint userInfo = new ApiEndpoint("api/member/userInfo").markPost().buildUrl();

    /**
     * 退出登录
     */
    public static final ApiEndpoint logout = new ApiEndpoint("api/member/logout").markPost().buildUrl();

    /**
     * 分享图片列表
     */
    public static final ApiEndpoint share = new ApiEndpoint("api/member/share").markPost().buildUrl();

    /**
     * 上传图片
     */
    public static final ApiEndpoint uploadImage = new ApiEndpoint("api/member/ext/uploadImageEx").markPost().buildUrl();

    /**
     * 修改用户信息
     */
    public static final ApiEndpoint modify = new ApiEndpoint("api/member/modify").markPost().buildUrl();

    private static boolean isProduction = true;

    /**
     * When true, buildUrl uses the relative path as the whole URL without the base.
     */
    protected boolean isFullUrl = false;

    protected ApiEndpoint(String mRelativePath) {
        // mRelativePath and mUrl are fields inherited from UrlFactory.
        this.mRelativePath = mRelativePath;
    }

    /**
     * 切换环境
     *
     * @param type 1:生产环境  2:预发布环境 3:sit环境  4:sst环境
     */
    public static void setEnvironment(int type) {
        // The web-page endpoints are switched to the same type first.
        H5Endpoint.setEnvironment(type);
        switch (type) {
            case 1:
                baseUrl = "https://www.lendhub.example/fission/";
                isProduction = true;
                break;
            case 2:
                baseUrl = "http://10.32.16.114:52224/gem/";
                isProduction = false;
                break;
            case 3:
                baseUrl = "http://test01.lendhub-test.example/fission/";
                isProduction = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.18:11273/gem/gem/";
                isProduction = false;
                break;
            // Any type outside 1–4, such as 0 or 5, falls back to production.
            default:
                baseUrl = "https://www.lendhub.example/fission/";
                isProduction = true;
                break;
        }
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Points the endpoints at the given server instead of the environment's host; a later
     * setEnvironment sets the environment's host again.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * The base and path are joined with no separator added, so the base must end with a slash and
     * paths must not start with one.
     */
    public ApiEndpoint buildUrl() {
        if (!isFullUrl) {
            mUrl = baseUrl + mRelativePath;
        } else {
            mUrl = mRelativePath;
        }
        return this;
    }

    /**
     * Sets the inherited POST flag; it is chained only in the static initialisers above.
     */
    private ApiEndpoint markPost() {
        this.mIsPost = true;
        return this;
    }

    @Override
    public String getUrl() {
        // Rebuilding on each call is what lets an environment switch after class initialisation
        // take effect.
        buildUrl();
        return mUrl;
    }

}
