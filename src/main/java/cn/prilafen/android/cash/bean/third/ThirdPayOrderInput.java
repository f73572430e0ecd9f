/*
 * Plain request body that asks the server for a third-pay order: who pays, the business and
 * pre-pay order, the amount and platform, the chosen channel and method, and the sign.
 */
package cn.prilafen.android.cash.bean.third;

/**
 * Request of a third-pay order (/cashier/channelOrder).
 */
public class ThirdPayOrderInput {
    public String token;
    public String phoneNumber;
    public int bizId;
    public String bizOrderId;
    public String prePayOrderId;
    public String totalAmount;
    public int platformId;
    public int payChannel;
    public int payMethod;
    public String sign; // SignUtils.sign over the other fields, set last
}
