/*
 * Serializable so that BfPaySdkConfig can write it into a parcel. Every field is public and read
 * directly, and nothing here checks them.
 */
package cn.prilafen.android.cash.component;

import java.io.Serializable;

/**
 * What the host tells the cashier: the order, the user and the device, where the user is, and the
 * page to open first (pageCode).
 */
public class PaySdkParameter implements Serializable {
    /**
     * Explicit, so a written copy still reads back when the fields change compatibly.
     */
    private static final long serialVersionUID = 1L;

    public String bizOrderId; // 业务订单号
    public String prePayOrderId; // 预下单号
    public int bizId; // 业务编号
    public String phoneNumber;
    public String token;
    public String appVersion;
    public String appPValue;
    public String deviceId;
    public String deviceIdSm;
    public String lat;
    public String lon;
    public String locateProvince;
    public String locateCity;
    public String locateDistrict;
    public String locateStreet;
    public int pageCode; // 初始页码
}
