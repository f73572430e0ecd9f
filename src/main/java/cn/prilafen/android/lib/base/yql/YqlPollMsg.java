/*
 * callback holds a page function name such as payDone, as given by callback=payDone in links.
 */
package cn.prilafen.android.lib.base.yql;

/**
 * 轮询支付结果的消息：订单号和支付完成后回调页面的方法名
 */
public class YqlPollMsg {
    public String bizOrderId;
    public String callback;
}
