/*
 * The same pair as YqlPayParam, text amount and int type, under other field names.
 */
package cn.prilafen.android.lib.base.yql;

/**
 * 下单请求：支付金额和支付类型
 */
public class YqlPaymentInput {
    public String paiedAmount;
    public int type;
}
