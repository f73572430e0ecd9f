/*
 * The caller fills these plain fields with the order, the user and the chosen pay way. payChannel,
 * payMethod, payType and targetBankId together name the chosen way, and each one left unset is
 * sent as 0.
 */
package cn.prilafen.android.cash.bean.pay;

/**
 * Request of the pay check (/cashier/payCheck): what the chosen pay way needs.
 */
public class NeedPassInput {
    public int bizId;
    public String bizOrderId;
    public String prePayOrderId;
    public String token;
    public String phoneNumber;
    public int platformId;
    public String totalAmount;
    public int payChannel;
    public int payMethod;
    public int payType;
    public int targetBankId;
    public String sdkVersion;
    public String sign; // SignUtils.sign over the other fields, set last
}
