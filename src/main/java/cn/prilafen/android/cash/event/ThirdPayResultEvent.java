/*
 * An event that carries a third-pay app's outcome to the screen as two public codes set at
 * construction.
 */
package cn.prilafen.android.cash.event;

/**
 * What the Alipay (payType 2) or WeChat (3) app answered: payStatus 1 paid, 2 failed, 3 being
 * confirmed, 4 no usable app, 5 cancelled.
 */
public class ThirdPayResultEvent extends CashBaseEvent {
    public int payType;
    public int payStatus;

    public ThirdPayResultEvent(int payType, int payStatus) {
        this.payType = payType;
        this.payStatus = payStatus;
    }
}
