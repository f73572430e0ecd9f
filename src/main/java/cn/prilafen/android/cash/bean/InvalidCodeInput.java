/*
 * The caller fills these plain public fields, and nothing here checks them; payChannel and
 * payMethod are sent as 0 when left unset.
 */
package cn.prilafen.android.cash.bean;

/**
 * Request that validates the SMS code of a pay (/cashier/validateSmsCode).
 */
public class InvalidCodeInput {
    public String tranSerialNo;
    public String phoneNumber;
    public String token;
    public int payChannel;
    public int payMethod;
    public String sign; // SignUtils.sign over the other fields, set last
}
