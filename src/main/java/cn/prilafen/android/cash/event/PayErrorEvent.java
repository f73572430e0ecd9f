/*
 * An event that carries a failed pay's message to the page named by pageCode; both values are
 * public and set at construction.
 */
package cn.prilafen.android.cash.event;

/**
 * A pay failed; pageCode names the page that shows the error (1 change card, 2 password).
 */
public class PayErrorEvent extends CashBaseEvent {
    public int pageCode;
    public String errorMessage;

    public PayErrorEvent(int pageCode, String errorMessage) {
        this.pageCode = pageCode;
        this.errorMessage = errorMessage;
    }
}
