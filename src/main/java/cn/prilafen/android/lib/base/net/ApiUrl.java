/*
 * Defines the server endpoints as ApiUrl constants, each a relative path joined onto one static
 * base URL and flagged for POST or JrFinance mode through the inherited UrlFactory fields.
 * setEnvironment or setBaseUrl swap the base, and getUrl rebuilds the address on every call, so
 * constants created at class load follow later base changes.
 */
package cn.prilafen.android.lib.base.net;

import ralderel.http.UrlFactory;

public class ApiUrl extends UrlFactory {

    /**
     * Static initializers run in textual order, so this field must stay above the constants, whose
     * buildUrl calls read it; if it were placed below them, they would be built from a null base.
     */
    private static String baseUrl = "https://api.shop.example/tnp/";
    private static boolean production = true;

    /**
     * Each chain sets its flags and then buildUrl fills mUrl; configQuery, for example, becomes
     * baseUrl followed by "app/configuration/query".
     */
    public static final ApiUrl configQuery = new ApiUrl("app/configuration/query").asJrFinance().buildUrl();
    public static final ApiUrl memberQuota = new ApiUrl("app/member/getMemberQuota").asJrFinance().buildUrl();
    public static final ApiUrl memberInfo = new ApiUrl("app/member/getMyInfo").asJrFinance().buildUrl();
    public static final ApiUrl tfsQuery = new ApiUrl("app/tfs/query").asPost().buildUrl();
    public static final ApiUrl findPasswordStyle = new ApiUrl("app/member/findPasswordStyle").asJrFinance().asPost().buildUrl();
    public static final ApiUrl payPwdCheck = new ApiUrl("app/member/pay-pwd/check").asJrFinance().asPost().buildUrl();
    public static final ApiUrl favicon = new ApiUrl("app/image/favicon.icns").asJrFinance().asPost().buildUrl();
    public static final ApiUrl checkUpdate = new ApiUrl("app/version/checkUpdate").asJrFinance().asPost().buildUrl();

    public static final ApiUrl userSms = new ApiUrl("app/common/usersms").asPost().buildUrl();
    public static final ApiUrl appList = new ApiUrl("app/common/applist").asPost().buildUrl();
    public static final ApiUrl favorites = new ApiUrl("app/common/favorites").asPost().buildUrl();
    public static final ApiUrl uploadPhoneList = new ApiUrl("app/auth/uploadPhoneList").asPost().buildUrl();

    /**
     * When true, buildUrl takes mRelativePath as the whole URL and ignores baseUrl.
     */
    protected boolean isAbsolutePath = false;

    protected ApiUrl(String mRelativePath) {
        this.mRelativePath = mRelativePath;
    }

    /**
     * Codes 1 to 4 each choose a host; any other value falls back to the same host as code 1, and
     * production is true only for code 1 and that fallback.
     */
    public static void setEnvironment(int env) {
        switch (env) {
            case 0x01:
                // 生产环境
                baseUrl = "https://api.shop.example/tnp/";
                ApiUrl.production = true;
                break;
            case 0x02:
                // 开发环境
                baseUrl = "http://203.0.113.13:10025/tnp/";
                ApiUrl.production = false;
                break;
            case 0x03:
                baseUrl = "http://203.0.113.111:10025/tnp/";
                ApiUrl.production = false;
                break;
            case 0x04:
                baseUrl = "http://203.0.113.17:10025/tnp/";
                ApiUrl.production = false;
                break;

            default:
                baseUrl = "https://api.shop.example/tnp/";
                ApiUrl.production = true;
                break;
        }
    }

    /**
     * Points the URLs at the given server instead of the environment's host; a later
     * setEnvironment sets the environment's host again.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * @return <ul>
     *         <li>true为生产环境</li>
     *         <li>false为开发环境</li>
     *         </ul>
     */
    public static boolean isProduction() {
        return production;
    }

    /**
     * Returns this so the constant declarations can chain it.
     */
    public ApiUrl buildUrl() {
        if (!isAbsolutePath) {
            mUrl = baseUrl + mRelativePath;
        } else {
            mUrl = mRelativePath;
        }
        return this;
    }

    private ApiUrl asPost() {
        mIsPost = true;
        return this;
    }

    private ApiUrl asJrFinance() {
        mIsJrFinance = true;
        return this;
    }

    @Override
    public String getUrl() {
        buildUrl();
        return mUrl;
    }
}
