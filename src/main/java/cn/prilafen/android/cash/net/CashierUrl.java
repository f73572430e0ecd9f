/*
 * Defines the cashier endpoints as static CashierUrl constants on a switchable base address. The
 * static block builds each constant from a relative path, marks every one with asJrFinance, marks
 * some as POST or with their own timeout, and then calls buildUrl. baseUrl is static and getUrl
 * rebuilds the full address on each call, so setEnvironment or setBaseUrl also affects constants
 * that were built earlier.
 */
package cn.prilafen.android.cash.net;

import ralderel.http.UrlFactory;

public class CashierUrl extends UrlFactory {
    /**
     * This is the default base; setEnvironment restores it for 1 and for any unknown value.
     */
    private static String baseUrl = "https://pay.cashdesk.example/pas/api";

    /**
     * Exposed through isSecureBase. Environments 1 and 2 set it to true, and 3 and 4 set it to
     * false.
     */
    private static boolean useSecureBase = true;

    public static final CashierUrl layoutUrl; // 功能区域列表
    public static final CashierUrl payCheckUrl; // 预下单
    public static final CashierUrl payUrl; // 支付
    public static final CashierUrl payQueryUrl; // 支付结果
    public static final CashierUrl passwordUrl; // 支付密码
    public static final CashierUrl channelOrderUrl;//支付渠道信息
    public static final CashierUrl synPayNotifyUrl;//同步通知
    public static final CashierUrl installmentInfoUrl;
    public static final CashierUrl quotaCheckUrl;//  校验分期额度
    public static final CashierUrl validateSmsCodeUrl;
    public static final CashierUrl smsCodeUrl;



    /**
     * When true, buildUrl uses the relative path as the whole URL; none of the constants here set
     * it.
     */
    protected boolean absoluteUrl = false;

    static {


        layoutUrl = new CashierUrl("/cashier/getLayout").asJrFinance().buildUrl(); // 功能区域列表
        payCheckUrl = new CashierUrl("/cashier/payCheck").asJrFinance().buildUrl(); // 预下单
        // The only constant that sets its own timeout, 11000; it is also a POST.
        payUrl = new CashierUrl("/cashier/pay").withTimeout(11000).asJrFinance().asPost().buildUrl(); // 支付
        payQueryUrl = new CashierUrl("/cashier/payQuery").asJrFinance().buildUrl(); // 支付结果
        passwordUrl = new CashierUrl("/behavior/password").asJrFinance().asPost().buildUrl(); // 支付密码
        channelOrderUrl = new CashierUrl("/cashier/channelOrder").asJrFinance().asPost().buildUrl(); //支付渠道信息
        synPayNotifyUrl = new CashierUrl("/cashier/synPayNotify").asJrFinance().asPost().buildUrl(); //同步通知
        installmentInfoUrl = new CashierUrl("/cashier/getInstallmentInfo").asJrFinance().asPost().buildUrl();
        quotaCheckUrl = new CashierUrl("/cashier/checkQuotaAvaiable").asJrFinance().asPost().buildUrl(); //  是否有分期额度
        validateSmsCodeUrl = new CashierUrl("/cashier/validateSmsCode").asJrFinance().asPost().buildUrl();
        smsCodeUrl = new CashierUrl("/cashier/getSmsCode").asJrFinance().asPost().buildUrl();
    }

    protected CashierUrl(String mRelativePath){
        this.mRelativePath = mRelativePath;
    }


    /**
     * These builder-style setters each set one field inherited from UrlFactory and return this, so
     * the static block can chain them before buildUrl.
     */
    private CashierUrl asPost(){
        this.mIsPost = true;
        return this;
    }

    private CashierUrl asJrFinance() {
        this.mIsJrFinance = true;
        return this;
    }

    private CashierUrl withTimeout(int timeout) {
        this.mTimeout = timeout;
        return this;
    }



    public static boolean isSecureBase(){
        return useSecureBase;
    }

    /**
     * Values 2 to 4 select fixed hosts with their own path prefix. Case 1 shares the default
     * branch, so any unrecognised value also falls back to the default base.
     */
    public static void setEnvironment(int env) {
        switch (env) {
            case 1:
            default:
                baseUrl = "https://pay.cashdesk.example/pas/api";
                useSecureBase = true;
                break;
            case 2:
                baseUrl = "http://10.32.16.13:10088/pas-web/api";
                useSecureBase = true;
                break;
            case 3:
                baseUrl = "http://10.32.16.111:10088/pas-web/api";
                useSecureBase = false;
                break;
            case 4:
                baseUrl = "http://10.32.16.17:10088/pas-web/api";
                useSecureBase = false;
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
     * Example: with the default base, payUrl's mUrl becomes baseUrl followed by /cashier/pay. The
     * same object is returned so it can be chained.
     */
    public CashierUrl buildUrl(){
        if(!absoluteUrl){
            this.mUrl = baseUrl + this.mRelativePath;
        }else{
            this.mUrl = this.mRelativePath;
        }
        return this;
    }

    /**
     * Rebuilds before returning, so a base set after class loading is picked up.
     */
    @Override
    public String getUrl(){
        buildUrl();
        return mUrl;
    }
}
