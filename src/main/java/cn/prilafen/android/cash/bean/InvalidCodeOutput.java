/*
 * The answer fills these plain fields; an absent status stays 0, which reads as still checking.
 */
package cn.prilafen.android.cash.bean;

/**
 * Answer of the SMS code validation: status 0 still checking, 2 wrong code (retMsg), else valid.
 */
public class InvalidCodeOutput {
    public int status;
    public String retMsg;
}
