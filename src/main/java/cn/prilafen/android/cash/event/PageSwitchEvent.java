/*
 * An EventBus event a page posts when it opens a child page or returns to its parent. The
 * constructor fills only the direction and the page; the sender sets whichever result fields apply
 * and leaves the rest at their defaults.
 */
package cn.prilafen.android.cash.event;

import cn.prilafen.android.cash.bean.pay.PayWay;

/**
 * A page of the cashier opens (isOpen) or hands back to its parent, with what the page produced.
 */
public class PageSwitchEvent extends CashBaseEvent {
    public boolean isOpen; // true打开子页 false回到上级页
    public int pageConstant; // 页码
    public String smsCode; // 短信验证码页输入的验证码
    public String psw; // 密码页输入的密码（已加密）
    public PayWay payWay; // 选中的支付方式
    public int loadResult; // 加载页的结果
    public int errorCode;
    public boolean canLoadpayStatus; // 可以查询支付结果

    public PageSwitchEvent(boolean isOpen, int pageConstant) {
        this.isOpen = isOpen;
        this.pageConstant = pageConstant;
    }
}
