/*
 * Plain answer body holding the trade number and the order string that goes to the Alipay SDK.
 */
package cn.prilafen.android.cash.bean.third;

/**
 * Answer of the third-pay order for the Alipay app: the order string for PayTask.payV2.
 */
public class AliPayOrderOutput {
    public String outTradeNo;
    public String reqParam;
}
