/*
 * Holds the link's JSON parameters, such as amount "12.50" as text and type 1.
 */
package cn.prilafen.android.lib.base.yql;

/**
 * 网页收银台链接（/action/cashier）的 parameters：支付金额和支付类型
 */
public class YqlPayParam {
    public String amount;
    public int type;
}
