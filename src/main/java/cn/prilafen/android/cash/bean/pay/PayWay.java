/*
 * A single pay way: its channel and method codes, card details (bank, type, last digits, logo),
 * flags for validity, default, selection and adding a new one, and instalment terms. Being
 * Serializable lets a screen put it into an intent or bundle.
 */
package cn.prilafen.android.cash.bean.pay;

import java.io.Serializable;

/**
 * One pay way (a bank card, Alipay, WeChat, an instalment channel), passed between screens.
 */
public class PayWay implements Serializable {
    /**
     * Explicit, so a serialized copy still reads back when the fields change compatibly.
     */
    private static final long serialVersionUID = 1L;

    public int payType;
    public int payChannel;
    public int payMethod;
    public int payCatagory;
    public String methodName;
    public String methodDesc;
    public String bankName;
    public int cardType;
    public int cardBinId;
    public String cardNoPostFix;
    public String logoUrl;
    public boolean isValid;
    public boolean isDefault;
    public boolean isSelected;
    public boolean isAddNewPay;
    public String notValidDesc;
    public String availableQuota;
    public int tenor;
    public String catalogCode;
    public String loanChannel;
}
