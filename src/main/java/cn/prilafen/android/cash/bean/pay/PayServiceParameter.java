/*
 * Carries a pay in progress from a screen to the request builders: the order and amount, how the
 * pay is verified (password or SMS code), the instalment choice, and the credit card details.
 */
package cn.prilafen.android.cash.bean.pay;

/**
 * What a screen knows of the pay in progress, handed to the request builders.
 */
public class PayServiceParameter {
    public int bizId;
    public String orderId;
    public String prePayOrderId;
    public String totalAmount;
    public int payVerifyType;
    public String password;
    public String catalogCode;
    public String loanChannel;
    public int tenor;
    public String smsCode;
    public int smsCodeType;
    public String tranSerialNo;
    public String creditCVV;
    public String creditValidity;
}
