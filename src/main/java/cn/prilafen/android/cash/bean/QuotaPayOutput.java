/*
 * The answer fills this plain data; totalAmount is a string, and both lists may be null when the
 * answer omits them, so a reader must check them before iterating.
 */
package cn.prilafen.android.cash.bean;

import java.util.List;

/**
 * One instalment plan (tenor) with its texts, agreements and its instalments as display lines.
 */
public class QuotaPayOutput {
    public int tenor;
    public String channel;
    public String desc;
    public String feeDesc;
    public String totalAmount;
    public boolean isSelect;
    public List<QuotaAgreement> contractList;
    public List<String> installmentList;
}
