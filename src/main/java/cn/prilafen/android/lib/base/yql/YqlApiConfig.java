/*
 * Each endpoint is a UrlFactory holding a relative path, and its URL is the shared static head
 * plus that path. The constants build their URL once at class load, but getUrl rebuilds it on
 * every call. So a setHead or setBaseUrl made after that still changes what they return.
 */
package cn.prilafen.android.lib.base.yql;

import ralderel.http.UrlFactory;

/**
 * 收银台下单和支付结果的接口地址，地址头随环境切换
 */
public class YqlApiConfig extends UrlFactory {

    /**
     * 地址头，默认生产环境；setHead 之后 getUrl 取到新环境的地址
     */
    private static String head = "https://www.lendhub.example/fission/";

    /**
     * 下单
     */
    public static final YqlApiConfig PAYMENT = new YqlApiConfig("api/pay/payment").asPost().buildUrl();

    /**
     * 查询支付结果
     */
    public static final YqlApiConfig PAY_RESULT = new YqlApiConfig("api/pay/queryPayResult").asPost().buildUrl();

    protected YqlApiConfig(String relativePath) {
        this.mRelativePath = relativePath;
    }

    /**
     * 切换环境
     *
     * @param type 1:生产环境  2:预发布环境 3:sit环境  4:sst环境，其他值为生产环境
     */
    public static void setHead(int type) {
        switch (type) {
            case 2:
                head = "http://10.32.16.114:52224/gem/";
                break;
            case 3:
                head = "http://test01.lendhub-test.example/fission/";
                break;
            case 4:
                head = "http://10.32.16.18:11273/gem/gem/";
                break;
            default:
                head = "https://www.lendhub.example/fission/";
                break;
        }
    }

    /**
     * Points the URLs at the given server instead of the environment's host; a later
     * setHead sets the environment's host again.
     */
    public static void setBaseUrl(String url) {
        head = url;
    }

    public YqlApiConfig buildUrl() {
        // Plain concatenation adds no slash, so head must end with "/": a head of "X/" and the
        // path "api/pay/payment" give "X/api/pay/payment".
        mUrl = head + mRelativePath;
        return this;
    }

    private YqlApiConfig asPost() {
        // Sets the POST flag inherited from UrlFactory; asPost is private, so only the constants
        // here can be marked as POST.
        mIsPost = true;
        return this;
    }

    @Override
    public String getUrl() {
        buildUrl();
        return mUrl;
    }
}
