/*
 * One request type serves both the pay and its result query, so any field one of them does not use
 * stays null or 0. Besides the order, amount and verification fields, it carries device, location
 * and network details of the phone. catalogCode, loanChannel and tenor hold the instalment choice,
 * and creditCVV and creditValidity hold the card fields, under the same names the pay screens set
 * on PayServiceParameter.
 */
package cn.prilafen.android.cash.bean.pay;

/**
 * Request of a pay (/cashier/pay) and of its result (/cashier/payQuery).
 */
public class PayConfirmInput {
    public String token;
    public String phoneNumber;
    public int bizId;
    public String bizOrderId;
    public String prePayOrderId;
    public String totalAmount;
    public int platformId;
    public int payType;
    public int payChannel;
    public int payMethod;
    public int payVerifyType;
    public String password;
    public int bankCardId;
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
    public String locateAddress;
    public String wifiSsid;
    public String wifiMac;
    public String screenResolution;
    public String catalogCode;
    public String loanChannel;
    public int tenor;
    public String smsCode;
    public int smsCodeType;
    public String tranSerialNo;
    public String creditCVV;
    public String creditValidity;
    public String sign; // SignUtils.sign over the other fields, set last
}
