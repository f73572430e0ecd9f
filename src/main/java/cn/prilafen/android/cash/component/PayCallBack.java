/*
 * Implemented by the host; BfPaySdkConfig stores the instance statically for the cashier's
 * screens.
 */
package cn.prilafen.android.cash.component;

/**
 * How the cashier answers its host: the pay result, or a host page to open (a page code or an
 * URL).
 */
public interface PayCallBack {
    void payResult(PayResult payResult);

    void jumpOtherPage(Object pageCode);
}
