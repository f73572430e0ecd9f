package cn.prilafen.android.lib.base.yql;

/**
 * 下单结果：收银台需要的订单号，以及支付后查询结果的次数和间隔（毫秒）
 */
public class YqlPaymentOutput {
    /**
     * With pollCount 10 and pollInterval 200, result queries would span about 2000 ms.
     */
    public int pollCount;
    public int pollInterval;
    public String bizOrderId;
    public String prePayOrderId;
    public int bizId;
}
