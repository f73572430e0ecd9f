/*
 * Plain result body handed to PayCallBack.payResult: errorCode and errorReason describe a failure,
 * and amount, payChannel and outTradeNo describe the pay.
 */
package cn.prilafen.android.cash.component;

/**
 * The pay result handed to the host: status 0 paid, -1 failed, -2 cancelled by the user, 1 the
 * result was still unknown when the cashier stopped asking.
 */
public class PayResult {
    public int status;
    public String amount;
    public int payChannel;
    public String outTradeNo;
    public int errorCode;
    public String errorReason;
}
