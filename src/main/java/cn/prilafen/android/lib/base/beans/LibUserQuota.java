package cn.prilafen.android.lib.base.beans;

/**
 * 会员额度
 */
public class LibUserQuota {
    /**
     * 总额度
     */
    public String totalAmount;
}
