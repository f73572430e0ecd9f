/*
 * Plain request body for the cashier layout: the business order and pre-pay order, who asks
 * (token, phone number), the platform and SDK version, and the sign.
 */
package cn.prilafen.android.cash.bean.pay;

/**
 * Request of the cashier layout (/cashier/getLayout).
 */
public class PayLayoutInput {
    public String bizOrderId;
    public int bizId;
    public String prePayOrderId;
    public String token;
    public String phoneNumber;
    public int platformId;
    public String sdkVersion;
    public String sign; // SignUtils.sign over the other fields, set last
}
