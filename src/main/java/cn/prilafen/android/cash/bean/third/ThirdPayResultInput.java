/*
 * Plain request body that reports a third-pay outcome: the channel and method, the trade number,
 * the amount, the status the app gave, and the sign.
 */
package cn.prilafen.android.cash.bean.third;

/**
 * Tells the server what the third-pay app answered (/cashier/synPayNotify).
 */
public class ThirdPayResultInput {
    public int payChannel;
    public int payMethod;
    public String outTradeNo;
    public String totalAmount;
    public int status;
    public String sign; // SignUtils.sign over the other fields, set last
}
