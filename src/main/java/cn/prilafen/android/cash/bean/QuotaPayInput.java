/*
 * The caller fills these public fields; amount is a string, so its format is whatever the caller
 * passes.
 */
package cn.prilafen.android.cash.bean;

/**
 * Request of the instalment plans of an order (/cashier/getInstallmentInfo).
 */
public class QuotaPayInput {
    public String bizOrderId;
    public String amount;
    public int bizId;
    public String phoneNumber;
    public String token;
    public String sign; // SignUtils.sign over the other fields, set last
}
