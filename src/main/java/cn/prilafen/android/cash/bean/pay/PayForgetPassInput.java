/*
 * Plain request body for the forgot-password step, with public fields naming the user (token,
 * phone number, bizId), the device and its system, where it is, its Wi-Fi network and screen, and
 * the sign.
 */
package cn.prilafen.android.cash.bean.pay;

/**
 * Request of the forgot-password step (/behavior/password).
 */
public class PayForgetPassInput {
    public String token;
    public int bizId;
    public String phoneNumber;
    public String deviceId;
    public String deviceIdSm;
    public String deviceType;
    public String systemNo;
    public String pValue;
    public String termModel;
    public String termSysVersion;
    public String appVersion;
    public String lat;
    public String lon;
    public String locateProvince;
    public String locateCity;
    public String locateDistrict;
    public String wifiSsid;
    public String wifiMac;
    public String screenResolution;
    public String sign; // SignUtils.sign over the other fields, set last
}
