/*
 * Only retCode is read from the answer; its values are not defined here.
 */
package cn.prilafen.android.cash.bean;

/**
 * Answer of the quota check; retCode tells whether the user may pay by instalments.
 */
public class CashUserInfoOutput {
    public String retCode;
}
