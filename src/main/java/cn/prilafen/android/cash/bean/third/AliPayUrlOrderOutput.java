/*
 * Plain answer body holding the single URL to open in the Alipay app.
 */
package cn.prilafen.android.cash.bean.third;

/**
 * Answer of the third-pay order for an Alipay page: the URL opened in the Alipay app.
 */
public class AliPayUrlOrderOutput {
    public String requestUrl;
}
