/*
 * Holds the server's forgot-password answer as two public fields that callers read directly.
 */
package cn.prilafen.android.cash.bean.pay;

/**
 * Answer of the forgot-password step: nextAction picks the host page, 4 is locked (lockoutDesc).
 */
public class PayForgetPassOutput {
    public int nextAction;
    public String lockoutDesc;
}
