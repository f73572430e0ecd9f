package cn.prilafen.android.lib.base.yql;

/**
 * 支付结果：status 为 1 表示已支付
 */
public class YqlPayResultOutput {
    public int status;
}
