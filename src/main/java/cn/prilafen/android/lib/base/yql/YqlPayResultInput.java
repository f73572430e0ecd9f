/*
 * One field, the order number, named as in YqlPaymentOutput and YqlPollMsg.
 */
package cn.prilafen.android.lib.base.yql;

/**
 * 查询支付结果的请求
 */
public class YqlPayResultInput {
    public String bizOrderId;
}
