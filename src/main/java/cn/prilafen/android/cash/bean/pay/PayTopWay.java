/*
 * One group of pay ways as the server lists it, with its name, description and remark, holding the
 * single PayWay entries in payWayInfoList.
 */
package cn.prilafen.android.cash.bean.pay;

import java.util.List;

/**
 * A group of pay ways as the server lists them (payType 1 cards, 2 Alipay, 3 WeChat, 4 instalments).
 */
public class PayTopWay {
    public int payType;
    public int payCatagory;
    public String methodName;
    public String methodDesc;
    public String remark;
    public List<PayWay> payWayInfoList;
}
