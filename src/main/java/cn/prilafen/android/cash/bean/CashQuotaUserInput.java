/*
 * The caller fills these plain public fields; nothing here checks them or computes sign.
 */
package cn.prilafen.android.cash.bean;

/**
 * Request of the quota check (/cashier/checkQuotaAvaiable).
 */
public class CashQuotaUserInput {
    public int bizId;
    public String phoneNumber;
    public String token;
    public String sdkVersion;
    public String sign; // SignUtils.sign over the other fields, set last
}
