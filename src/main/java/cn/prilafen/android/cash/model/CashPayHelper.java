/*
 * Builds signed request objects for the cashier's payment calls, turns the server's grouped
 * payment methods into one ordered list for display, and sends third-party order and
 * instalment-info requests. Each build method copies session values from CashAppInfo and fields
 * from PayWay or PayServiceParameter into a request bean, then sets sign last through
 * SignUtils.sign. sortPayWays flattens the server list, and markSelectedPayWay and
 * findDefaultPayWay then work on that flat list. The request methods need the two-argument
 * constructor: they cast the stored context to FragmentActivity, record outTradeNo from order
 * responses and hand results or errors to the PayResultListener.
 */
package cn.prilafen.android.cash.model;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.CashAppInfo;
import cn.prilafen.android.cash.bean.CashQuotaUserInput;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.QuotaPayInput;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.SendMsgInput;
import cn.prilafen.android.cash.bean.pay.NeedPassInput;
import cn.prilafen.android.cash.bean.pay.PayConfirmInput;
import cn.prilafen.android.cash.bean.pay.PayForgetPassInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutInput;
import cn.prilafen.android.cash.bean.pay.PayServiceParameter;
import cn.prilafen.android.cash.bean.pay.PayTopWay;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.bean.third.AliPayOrderOutput;
import cn.prilafen.android.cash.bean.third.AliPayUrlOrderOutput;
import cn.prilafen.android.cash.bean.third.ThirdPayOrderInput;
import cn.prilafen.android.cash.bean.third.ThirdPayResultInput;
import cn.prilafen.android.cash.bean.third.WeChatPayOrderOutput;
import cn.prilafen.android.cash.location.LocationInfo;
import cn.prilafen.android.cash.util.SignUtils;
import cn.prilafen.android.cash.util.ListUtils;
import cn.prilafen.android.cash.util.ToastUtils;
import cn.prilafen.android.cash.net.ApiCallback;
import cn.prilafen.android.cash.net.model.ApiError;
import cn.prilafen.android.cash.net.CashierUrl;
import cn.prilafen.android.cash.net.util.ErrorLogger;
import cn.prilafen.android.cash.net.util.JsonUtils;
import cn.prilafen.android.cash.net.RequestLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:
 * 收银台中支付相关协助类.
 */
public class CashPayHelper {

    /**
     * Serves both as the host passed to RequestLauncher, after a cast to FragmentActivity, and as
     * the source of toast text. It stays null after the no-argument constructor, and the request
     * methods then return without doing anything.
     */
    private Context context;
    /**
     * 记录第三方支付下单接口返回的外部订单号.
     */
    private String outTradeNo;

    /**
     * Receives the outcome of every request that gets past the early null checks. When it is null,
     * the request methods return before loading, so no callback ever fires.
     */
    private PayResultListener listener;

    /**
     * Used only as the log tag for ErrorLogger when encoding a third-party response fails.
     */
    private static final String TAG = CashPayHelper.class.getSimpleName();

    /**
     * With this constructor only the build, sort and mark methods are useful, because the request
     * methods return at once when context or listener is null.
     */
    public CashPayHelper() {

    }

    /**
     * The context must be a FragmentActivity if any request method is used, because each one casts
     * it to that type before calling RequestLauncher.load.
     */
    public CashPayHelper(Context context, PayResultListener mListener) {
        this.context = context;
        this.listener = mListener;
    }

    /**
     * Holds the value from the last Ali or WeChat order response that was non-null. It is null
     * before any such response and is not cleared on error, so after a failed request it still
     * returns the earlier number. requestAliPayUrlOrder never sets it.
     */
    public String getOutTradeNo() {
        return outTradeNo;
    }

    /**
     * Unlike most other builders, it does no null checks because it takes only plain values.
     * orderNo goes into bizOrderId.
     */
    public PayLayoutInput buildPayLayoutInput(String orderNo, int bizId, String prePayOrderId) {
        PayLayoutInput payLayoutInput = new PayLayoutInput();
        payLayoutInput.bizOrderId = orderNo;
        payLayoutInput.bizId = bizId;
        payLayoutInput.token = CashAppInfo.getToken();
        payLayoutInput.phoneNumber = CashAppInfo.getPhoneNumber();
        payLayoutInput.platformId = 30000;
        payLayoutInput.prePayOrderId = prePayOrderId;
        payLayoutInput.sdkVersion = "109";

        // The signature is computed from the object as filled so far, so it must stay the last
        // assignment. A field set after this line would not be reflected in sign.
        payLayoutInput.sign = SignUtils.sign(payLayoutInput);

        return payLayoutInput;

    }

    /**
     * Returns null when either argument is null, so callers must check before sending. The card is
     * identified by payWay.cardBinId, which is sent as targetBankId.
     */
    public NeedPassInput buildNeedPassInput(PayWay payWay, PayServiceParameter param) {
        if (payWay == null || param == null) {
            return null;
        }

        NeedPassInput needPassInput = new NeedPassInput();
        needPassInput.bizId = param.bizId;
        needPassInput.bizOrderId = param.orderId;
        needPassInput.prePayOrderId = param.prePayOrderId;
        needPassInput.token = CashAppInfo.getToken();
        needPassInput.phoneNumber = CashAppInfo.getPhoneNumber();
        needPassInput.platformId = 30000;
        needPassInput.totalAmount = param.totalAmount;
        needPassInput.payChannel = payWay.payChannel;
        needPassInput.payMethod = payWay.payMethod;
        needPassInput.payType = payWay.payType;
        needPassInput.targetBankId = payWay.cardBinId;
        needPassInput.sdkVersion = "109";

        needPassInput.sign = SignUtils.sign(needPassInput);
        return needPassInput;
    }

    /**
     * Merges three sources into one signed request: the chosen PayWay, the PayServiceParameter
     * with order, password and verification data, and device and location data collected at call
     * time. context is used here only for the Wi-Fi readings. It returns null when payWay or param
     * is null.
     */
    public PayConfirmInput buildPayConfirmInput(Context context, PayWay payWay, PayServiceParameter param) {
        if (payWay == null || param == null) {
            return null;
        }

        PayConfirmInput payConfirmInput = new PayConfirmInput();
        payConfirmInput.token = CashAppInfo.getToken();
        payConfirmInput.payType = payWay.payType;
        payConfirmInput.payVerifyType = param.payVerifyType;
        payConfirmInput.password = param.password;
        payConfirmInput.phoneNumber = CashAppInfo.getPhoneNumber();
        payConfirmInput.bizOrderId = param.orderId;
        payConfirmInput.prePayOrderId = param.prePayOrderId;
        payConfirmInput.totalAmount = param.totalAmount;
        payConfirmInput.bankCardId = payWay.cardBinId;
        payConfirmInput.platformId = 30000;
        payConfirmInput.payChannel = payWay.payChannel;
        payConfirmInput.payMethod = payWay.payMethod;
        payConfirmInput.bizId = param.bizId;
        payConfirmInput.deviceId = CashAppInfo.getDeviceId();
        payConfirmInput.deviceType = "APP";
        payConfirmInput.systemNo = "android";
        payConfirmInput.pValue = CashAppInfo.getPValue();
        // Combines Build.USER and Build.MODEL with a single space between them, in the form
        // "<USER> <MODEL>".
        payConfirmInput.termModel = android.os.Build.USER + " " + android.os.Build.MODEL;
        payConfirmInput.termSysVersion = android.os.Build.VERSION.RELEASE;
        payConfirmInput.appVersion = CashAppInfo.getAppVersion();
        // Location values are read from static LocationInfo state at build time, so the request
        // carries whatever location was stored last.
        payConfirmInput.lat = String.valueOf(LocationInfo.latitude);
        payConfirmInput.lon = String.valueOf(LocationInfo.longitude);
        payConfirmInput.locateProvince = LocationInfo.getProvince();
        payConfirmInput.locateCity = LocationInfo.getCity();
        payConfirmInput.locateDistrict = LocationInfo.getDistrict();
        //地址描述信息
        payConfirmInput.locateAddress = LocationInfo.getAddress();
        payConfirmInput.wifiSsid = SignUtils.getWifiSsid(context, "WIFI");
        payConfirmInput.screenResolution = SignUtils.getScreenResolution();
        payConfirmInput.deviceIdSm = CashAppInfo.getDeviceIdSm();
        payConfirmInput.wifiMac = SignUtils.getWifiMac(context);

        //白条支付相关
        payConfirmInput.catalogCode = param.catalogCode;
        payConfirmInput.loanChannel = param.loanChannel;
        payConfirmInput.tenor = param.tenor;

        //组合支付中的银行卡支付相关
        payConfirmInput.smsCode = param.smsCode;
        payConfirmInput.smsCodeType = param.smsCodeType;

        //组合支付后台的交易流水号
        payConfirmInput.tranSerialNo = param.tranSerialNo;
        payConfirmInput.creditCVV = param.creditCVV;
        payConfirmInput.creditValidity = param.creditValidity;

        payConfirmInput.sign = SignUtils.sign(payConfirmInput);
        return payConfirmInput;
    }

    /**
     * Returns null only when payWay is null. The other arguments are copied unchecked. The result
     * has the type that the Ali and WeChat order requests send as input.thirdPayOrderInput.
     */
    public ThirdPayOrderInput buildThirdPayOrderInput(PayWay payWay, String orderNo, String prePayOrderId, String totalAmount, int bizId) {
        if (payWay == null) {
            return null;
        }

        ThirdPayOrderInput orderInput = new ThirdPayOrderInput();
        orderInput.token = CashAppInfo.getToken();
        orderInput.phoneNumber = CashAppInfo.getPhoneNumber();
        orderInput.bizOrderId = orderNo;
        orderInput.prePayOrderId = prePayOrderId;
        orderInput.totalAmount = totalAmount;
        orderInput.platformId = 30000;
        orderInput.payChannel = payWay.payChannel;
        orderInput.payMethod = payWay.payMethod;
        orderInput.bizId = bizId;
        orderInput.sign = SignUtils.sign(orderInput);

        return orderInput;
    }

    /**
     * Unlike the other builders, it carries no token, phone number or platformId, only the
     * channel, the method, the given outTradeNo, the amount and the status, which is passed
     * through unchanged.
     */
    public ThirdPayResultInput buildThirdPayResultInput(PayWay payWay, String outTradeNo, String totalAmount, int status) {
        if (payWay == null) {
            return null;
        }
        ThirdPayResultInput resultInput = new ThirdPayResultInput();
        resultInput.payChannel = payWay.payChannel;
        resultInput.payMethod = payWay.payMethod;
        resultInput.outTradeNo = outTradeNo;
        resultInput.totalAmount = totalAmount;
        resultInput.status = status;
        resultInput.sign = SignUtils.sign(resultInput);
        return resultInput;

    }

    /**
     * Collects the same device and location fields as buildPayConfirmInput but no payment data.
     * Unlike that method, it does not send locateAddress. context must be non-null because it is
     * passed to the Wi-Fi readers.
     */
    public PayForgetPassInput buildPayForgetPassInput(Context context, int bizId) {
        PayForgetPassInput input = new PayForgetPassInput();
        input.token = CashAppInfo.getToken();
        input.bizId = bizId;
        input.phoneNumber = CashAppInfo.getPhoneNumber();
        input.deviceId = CashAppInfo.getDeviceId();
        input.deviceType = "APP";
        input.systemNo = "android";
        input.pValue = CashAppInfo.getPValue();
        input.termModel = android.os.Build.USER + " " + android.os.Build.MODEL;
        input.termSysVersion = android.os.Build.VERSION.RELEASE;
        input.appVersion = CashAppInfo.getAppVersion();
        input.lat = String.valueOf(LocationInfo.latitude);
        input.lon = String.valueOf(LocationInfo.longitude);
        input.locateProvince = LocationInfo.getProvince();
        input.locateCity = LocationInfo.getCity();
        input.locateDistrict = LocationInfo.getDistrict();
        input.wifiSsid = SignUtils.getWifiSsid(context, "WIFI");
        input.screenResolution = SignUtils.getScreenResolution();
        input.deviceIdSm = CashAppInfo.getDeviceIdSm();
        input.wifiMac = SignUtils.getWifiMac(context);
        input.sign = SignUtils.sign(input);
        return input;
    }

    /**
     * Has no null checks, so a null payWay or param raises a NullPointerException at the first
     * field read. Callers must pass both.
     */
    public SendMsgInput buildSendMsgInput(Context context, PayWay payWay, PayServiceParameter param) {
        SendMsgInput input = new SendMsgInput();
        input.token = CashAppInfo.getToken();
        input.phoneNumber = CashAppInfo.getPhoneNumber();
        input.bizOrderId = param.orderId;
        input.prePayOrderId = param.prePayOrderId;
        input.platformId = 30000;
        input.payChannel = payWay.payChannel;
        input.payMethod = payWay.payMethod;
        input.bizId = param.bizId;
        input.creditCVV = param.creditCVV;
        input.creditValidity = param.creditValidity;
        input.smsCodeType = param.smsCodeType;
        input.targetBankId = payWay.cardBinId;

        input.sign = SignUtils.sign(input);
        return input;
    }

    /**
     * The typeCodes argument is stored in the amount field. The result has the type that
     * requestQuotaPay sends as input.quotaPayInput.
     */
    public QuotaPayInput buildQuotaPayInput(String orderNo, String typeCodes, int bizId) {
        QuotaPayInput input = new QuotaPayInput();
        input.bizOrderId = orderNo;
        input.amount = typeCodes;
        input.bizId = bizId;
        input.phoneNumber = CashAppInfo.getPhoneNumber();
        input.token = CashAppInfo.getToken();
        input.sign = SignUtils.sign(input);
        return input;
    }

    /**
     * Needs only bizId plus the session values from CashAppInfo.
     */
    public CashQuotaUserInput buildCashQuotaUserInput(int bizId) {
        CashQuotaUserInput userInput = new CashQuotaUserInput();
        userInput.bizId = bizId;
        userInput.phoneNumber = CashAppInfo.getPhoneNumber();
        userInput.token = CashAppInfo.getToken();
        userInput.sdkVersion = "109";
        userInput.sign = SignUtils.sign(userInput);
        return userInput;
    }


    /**
     * 根据每种标签中的支付方式的payType分类支付方式，并取出支付方式列表
     */
    public List<PayWay> sortPayWays(Context context, List<PayTopWay> list) {
        // Returns null rather than an empty list when the input is null or empty. Callers must
        // handle null.
        if (ListUtils.isEmpty(list)) {
            return null;
        }

        // Final order is: valid ways, then at most one add-new-card entry, then invalid ways.
        // Within each group the server order is kept.
        List<PayWay> payWays = new ArrayList<PayWay>();
        //有效支付的集合
        List<PayWay> valuePayWays = new ArrayList<PayWay>();

        //无效支付的集合
        List<PayWay> invaluePayWays = new ArrayList<PayWay>();
        //是否含有新增支付方式
        boolean hasAddNewPay = false;
        //是否有默认支付
        boolean hasDefalutPay = false;

        for (PayTopWay topWay : list) {
            // A payType of 1 only records that an add-card entry is needed. That group's own
            // payWayInfoList is still processed below like any other.
            if (topWay != null && topWay.payType == 1) {
                hasAddNewPay = true;
            }
            if (topWay != null) {
                if (ListUtils.isEmpty(topWay.payWayInfoList)) {
                    continue;
                }
                for (PayWay payWay : topWay.payWayInfoList) {
                    // Each PayWay is changed in place, so the objects in the caller's PayTopWay
                    // lists receive the new payType, names and selection flags. Null entries are
                    // skipped.
                    if (payWay != null) {
                        //仅payType为2、3、4时沿用标签的methodName，methodDesc
                        if (topWay.payType == 2
                                || topWay.payType == 3
                                || topWay.payType == 4) {
                            payWay.methodName = topWay.methodName;
                            payWay.methodDesc = topWay.methodDesc;
                        }
                        // For valid entries isSelected copies isDefault. If the server marks two
                        // valid entries as default, both stay default and selected.
                        if (payWay.isValid) {
                            if (payWay.isDefault) {
                                hasDefalutPay = true;
                            }
                            payWay.isSelected = payWay.isDefault;
                            payWay.payType = topWay.payType;
                            payWay.payCatagory = topWay.payCatagory;
                            valuePayWays.add(payWay);

                        } else {
                            // Invalid entries lose any default or selected flag. Unlike valid
                            // ones, they do not receive payCatagory from the group.
                            payWay.isDefault = false;
                            payWay.isSelected = false;
                            payWay.payType = topWay.payType;
                            invaluePayWays.add(payWay);
                        }
                    }

                }
            }
        }

        /*
        * 当没有默认支付时，将可用支付方式中第一项payChannel不为141的
        * isDefault和isSelected置为true；
        * 若没有这样的一项，则将可用的第一项设置为默认和选中。
        */
        if (valuePayWays.size() > 0) {
            // Example: valid channels in the order 141, 141, 20 make the third entry default and
            // selected. Valid channels 141, 141 make the first entry default by the fallback
            // below.
            if (!hasDefalutPay) {
                boolean isSetFirst = false;
                for (PayWay payWay : valuePayWays) {
                    if (payWay == null) {
                        continue;
                    }
                    //跳过payChannel为141的支付方式
                    if (payWay.payChannel == 141) {
                        continue;
                    } else {
                        payWay.isDefault = true;
                        payWay.isSelected = true;
                        isSetFirst = true;
                        break;
                    }
                }
                if (!isSetFirst) {
                    if (valuePayWays.get(0) != null) {
                        valuePayWays.get(0).isDefault = true;
                        valuePayWays.get(0).isSelected = true;
                    }
                }
            }
            payWays.addAll(valuePayWays);
        }
        /*
        * 标签中某个数据payType=1时，在可用支付方式之后添加“添加新卡支付”项，
        * 文案为@string/cash_add_card_to_pay，isValid=true。
        */

        if (hasAddNewPay) {
            // Only one add-card entry is added, however many groups have payType 1. It has no
            // payType or channel set and is never made default by the code above.
            PayWay addPayWay = new PayWay();
            addPayWay.isValid = true;
            addPayWay.isAddNewPay = true;
            // context is used only here, so it may be null unless some group has payType 1.
            addPayWay.bankName = context.getString(AppResources.StringIds.cash_add_card_to_pay);
            addPayWay.isDefault = false;
            payWays.add(addPayWay);
        }

        if (invaluePayWays.size() > 0) {
            //后台返回不可用的支付方式全部放在最后。
            payWays.addAll(invaluePayWays);
        }

        return payWays;
    }


    /**
     * 记录选中的支付方式
     */
    public List<PayWay> markSelectedPayWay(PayWay selectedPayWay, List<PayWay> payWays) {
        // Returns the same list instance unchanged when there is nothing to mark. Otherwise it
        // returns a new list.
        if (selectedPayWay == null || ListUtils.isEmpty(payWays)) {
            return payWays;
        }

        // Entries that do not match still have their isSelected flag cleared in place, so the
        // objects shared with the old list change too.
        List<PayWay> payWays1 = new ArrayList<PayWay>();

        for (PayWay payWay : payWays) {
            if (payWay != null) {
                // Matching is as PayWayAdapter.selectPayWay matches: within the payType, by
                // cardBinId for payType 1 and by payChannel otherwise, so only the chosen entry is
                // replaced by selectedPayWay. Null entries are dropped from the result.
                if (payWay.payType == selectedPayWay.payType && (payWay.payType == 1
                        ? payWay.cardBinId == selectedPayWay.cardBinId
                        : payWay.payChannel == selectedPayWay.payChannel)) {
                    // Every match is replaced by the same selectedPayWay object, which is inserted
                    // even when it is a different instance from the list entry. Two matches would
                    // both point to it.
                    selectedPayWay.isSelected = true;
                    payWays1.add(selectedPayWay);
                } else {
                    payWay.isSelected = false;
                    payWays1.add(payWay);
                }
            }

        }
        return payWays1;
    }


    /**
     * 在给定的支付方式列表中查找默认的支付方式。如果不存在，则返回null
     */
    public PayWay findDefaultPayWay(List<PayWay> payWays) {
        // Returns the first entry that is both default and valid. Lists from sortPayWays never
        // have invalid defaults, because those flags are cleared there.
        if (ListUtils.isEmpty(payWays)) {
            return null;
        }

        for (PayWay way : payWays) {
            if (way != null) {
                if (way.isDefault && way.isValid) {
                    return way;
                }
            }
        }

        return null;
    }


    public void requestAliPayOrder(ConfirmPayModel input) {
        // Returns silently with no callback when input, context or listener is null.
        if (input == null || context == null || listener == null) {
            return;
        }


        RequestLauncher.load((FragmentActivity) context, CashierUrl.channelOrderUrl, input.thirdPayOrderInput, new ApiCallback<AliPayOrderOutput>() {
            @Override
            public void onSuccess(AliPayOrderOutput aliPayOrderOutput, boolean fromNetwork) {
                handleResult(aliPayOrderOutput, fromNetwork);
            }

            public void handleResult(AliPayOrderOutput output, boolean fromNetwork) {
                // Starts as an empty string, so a null response reaches the listener as ("",
                // null). A network error arrives as (null, error), which lets the listener tell
                // the two cases apart.
                String reqParam = "";

                if (output == null) {
                    ToastUtils.show(context, context.getString(AppResources.StringIds.cash_sorry_retry));

                } else {
                    try {
                        // outTradeNo is stored before the listener is called, so getOutTradeNo
                        // inside aliPayResult already returns the new value.
                        outTradeNo = output.outTradeNo;
                        reqParam = output.reqParam;
                    } catch (RuntimeException e) {
                        ErrorLogger.d(TAG, "ali parameters encode error!");
                    }

                }
                listener.aliPayResult(reqParam, null);

            }

            @Override
            public void onError(ApiError error) {
                // outTradeNo is left as it was, so it may still hold a value from an earlier
                // order.
                listener.aliPayResult(null, error);
            }
        });


    }


    public void requestWeChatPayOrder(ConfirmPayModel input) {
        if (input == null || context == null || listener == null) {
            return;
        }
        RequestLauncher.load((FragmentActivity) context, CashierUrl.channelOrderUrl, input.thirdPayOrderInput, new ApiCallback<WeChatPayOrderOutput>() {
            @Override
            public void onSuccess(WeChatPayOrderOutput weChatPayOrderOutput, boolean fromNetwork) {
                handleResult(weChatPayOrderOutput, fromNetwork);
            }

            public void handleResult(WeChatPayOrderOutput output, boolean fromNetwork) {
                // Stays empty when the JSON conversion throws, so the listener then gets the
                // output object with an empty string.
                String resultStr = "";
                if (output == null) {
                    ToastUtils.show(context, context.getString(AppResources.StringIds.cash_sorry_retry));
                } else {
                    // Set before weChatPayResult fires, so the listener can read the new value
                    // through getOutTradeNo.
                    outTradeNo = output.outTradeNo;
                }

                //将wechat需要的参数转换为字符串
                try {
                    // The whole response object is serialized, including outTradeNo. This runs
                    // even when output is null.
                    resultStr = JsonUtils.toJson(output);

                } catch (RuntimeException e) {
                    ErrorLogger.d(TAG, "weChat parameters encode error!");
                }
                // The listener receives both the parsed object and its JSON form, with a null
                // error on this path.
                listener.weChatPayResult(output, resultStr, null);


            }

            @Override
            public void onError(ApiError error) {
                // outTradeNo is not touched on error.
                listener.weChatPayResult(null, null, error);
            }
        });
    }

    /**
     * Sends the same kind of order input to channelOrderUrl as the other order requests, but
     * expects a URL response and never updates outTradeNo.
     */
    public void requestAliPayUrlOrder(ConfirmPayModel input) {
        if (input == null || context == null || listener == null) {
            return;
        }

        RequestLauncher.load((FragmentActivity) context, CashierUrl.channelOrderUrl, input.thirdPayOrderInput, new ApiCallback<AliPayUrlOrderOutput>() {
            @Override
            public void onSuccess(AliPayUrlOrderOutput aliPayUrlOrderOutput, boolean fromNetwork) {
                handleResult(aliPayUrlOrderOutput, fromNetwork);
            }

            public void handleResult(AliPayUrlOrderOutput output, boolean fromNetwork) {
                if (output != null) {
                    listener.aliPayUrlResult(output.requestUrl, null);
                } else {
                    // A null response arrives as (null, null), which differs from an error, where
                    // the second argument is set.
                    listener.aliPayUrlResult(null, null);
                }
            }

            @Override
            public void onError(ApiError error) {
                listener.aliPayUrlResult(null, error);
            }
        });

    }

    /**
     * 请求额度支付信息
     */
    public void requestQuotaPay(final PayWay payWay, ConfirmPayModel input) {

        if (input == null || context == null || listener == null) {
            return;
        }

        // The input sent is input.quotaPayInput.
        RequestLauncher.load((FragmentActivity) context, CashierUrl.installmentInfoUrl, input.quotaPayInput, new ApiCallback<List<QuotaPayOutput>>() {

            @Override
            public void onSuccess(List<QuotaPayOutput> quotaPayOutputs, boolean fromNetwork) {
                handleResult(quotaPayOutputs, fromNetwork);
            }

            public void handleResult(List<QuotaPayOutput> quotaPayOutputs, boolean fromNetwork) {
                // The response list is passed on as received, whether null or empty, with a null
                // error.
                listener.quotaPayInfo(payWay, quotaPayOutputs, null);
            }

            @Override
            public void onError(ApiError error) {
                listener.quotaPayInfo(payWay, null, error);
            }
        });


    }


    /**
     * 收银台支付结果回调
     */
    public interface PayResultListener {
        /**
         * Receives either data with a null error or null data with an error. The one exception is
         * a null response, which gives ("", null).
         */
        void aliPayResult(String reqParam, ApiError error);

        /**
         * On success pointer is the parsed response and resultStr its JSON. On error both are
         * null.
         */
        void weChatPayResult(WeChatPayOrderOutput pointer, String resultStr, ApiError error);

        /**
         * Both arguments are null when the server returned an empty response without an error.
         */
        void aliPayUrlResult(String url, ApiError error);

        /**
         * payWay is the object passed to requestQuotaPay, returned whether the call succeeds or
         * fails.
         */
        void quotaPayInfo(PayWay payWay, List<QuotaPayOutput> outputs, ApiError error);
    }
}
