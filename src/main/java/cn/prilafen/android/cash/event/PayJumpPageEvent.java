/*
 * The field is typed Object so that one event can carry either a page code or a URL.
 */
package cn.prilafen.android.cash.event;

/**
 * The host is to open one of its pages: a page code (Integer) or an URL (String), handed to
 * PayCallBack.jumpOtherPage.
 */
public class PayJumpPageEvent extends CashBaseEvent {
    public Object pageCode;

    public PayJumpPageEvent(Object pageCode) {
        this.pageCode = pageCode;
    }
}
