/*
 * The answer fills these plain fields; an absent status stays 0, which is the further-step case,
 * neither paid nor failed.
 */
package cn.prilafen.android.cash.bean;

/**
 * Answer of the pay request (/cashier/pay): status 1 paid, 2 failed, 0 needs a further step.
 */
public class PayConfirmOutput {
    public int status;
    public String amount;
    public int payChannel;
    public String outTradeNo;
    public String tranSerialNo;
}
