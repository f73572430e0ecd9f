/*
 * The answer fills these plain fields; the two booleans default to false, so an answer without
 * them asks for neither card field.
 */
package cn.prilafen.android.cash.bean.pay;

/**
 * Answer of the pay check: password type (1 none, 5 set one first, else the password page),
 * whether an SMS code, a CVV2 or a card validity is needed.
 */
public class NeedPassOutput {
    public int payChannel;
    public int payMethod;
    public int passwordType;
    public int smsCodeType;
    public String smsCodeHint;
    public boolean creditCVV;
    public boolean creditValidity;
}
