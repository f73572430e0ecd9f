/*
 * Plain answer body of the cashier layout; the order sits in the nested OrderInfo, and the pay
 * ways arrive already grouped as PayTopWay entries.
 */
package cn.prilafen.android.cash.bean.pay;

import java.util.List;

/**
 * Answer of the cashier layout: the order, the pay way groups and the cashier type (1 half screen).
 */
public class PayLayoutOutput {
    public int cashierType;
    public OrderInfo orderInfo;
    public List<PayTopWay> payWayList;

    /**
     * The order: its amount and the seconds left to pay it.
     */
    public static class OrderInfo {
        public String amount;
        public String remainSecond;
    }
}
