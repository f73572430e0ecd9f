/*
 * Plain answer body of the pay result query; callers branch on status and read the other fields as
 * plain values.
 */
package cn.prilafen.android.cash.bean.pay;

/**
 * Answer of the pay result query (/cashier/payQuery): status 1 paid, 2 failed (retMsg), 0 unpaid.
 */
public class PayQueryOutput {
    public int status;
    public String amount;
    public int payChannel;
    public String outTradeNo;
    public String retMsg;
}
