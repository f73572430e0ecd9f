/*
 * Holds two plain string fields; either may be null when the answer omits it.
 */
package cn.prilafen.android.cash.bean;

/**
 * One agreement of an instalment plan, shown as a link in the agreement row.
 */
public class QuotaAgreement {
    public String contractName;
    public String contractType;
}
