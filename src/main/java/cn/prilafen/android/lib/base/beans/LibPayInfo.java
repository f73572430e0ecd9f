package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 支付校验页的信息
 */
public class LibPayInfo implements Serializable {
    /**
     * 页面类型：0 直接输入密码，1 先显示订单信息
     */
    public int pageType;
    /**
     * 展示风格：非 0 时密码页显示返回而不是关闭
     */
    public int showStyle;
    /**
     * 支付金额
     */
    public String payMoney;
    /**
     * 商户名称
     */
    public String businessName;
    /**
     * 支付方式
     */
    public String payWay;
}
