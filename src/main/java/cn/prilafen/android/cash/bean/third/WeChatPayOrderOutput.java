/*
 * Plain answer body whose fields the caller copies into the WeChat PayReq; outTradeNo is the trade
 * number kept beside them.
 */
package cn.prilafen.android.cash.bean.third;

/**
 * Answer of the third-pay order for WeChat: the fields of the PayReq.
 */
public class WeChatPayOrderOutput {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String extern;
    public String sign;
    public String outTradeNo;
}
