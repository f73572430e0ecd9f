/*
 * Holds one plain field; it stays null when the answer omits it.
 */
package cn.prilafen.android.cash.bean;

/**
 * Answer of the SMS code request: the serial number the code belongs to.
 */
public class SendMsgOutput {
    public String tranSerialNo;
}
