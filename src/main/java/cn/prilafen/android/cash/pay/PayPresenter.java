/*
 * Drives a cashier payment screen: it sends layout, verify-check, SMS, confirm and query requests
 * through RequestLauncher and turns each reply into calls on a PayLayoutView. Alipay, WeChat and
 * union orders are handed to a PayWayModel, and the CashPayHelper.PayResultListener overrides
 * below launch the chosen app from the returned order data. confirmPay, startPayPolling,
 * submitThirdPayResult and startQueryPolling lead into one of two polling loops that share the
 * retryCount field: a slow one that ends the cashier after too many pending answers, and a fast
 * one that only drops the loading state. Every request casts context to FragmentActivity, so the
 * presenter must be built with one.
 */
package cn.prilafen.android.cash.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.activity.FullCreditCardPayActivity;
import cn.prilafen.android.cash.activity.FullStagePayActivity;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.PayConfirmOutput;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.SendMsgInput;
import cn.prilafen.android.cash.bean.SendMsgOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassInput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayConfirmInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayQueryOutput;
import cn.prilafen.android.cash.bean.pay.PayServiceParameter;
import cn.prilafen.android.cash.bean.pay.PayTopWay;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.bean.third.ThirdPayResultInput;
import cn.prilafen.android.cash.bean.third.WeChatPayOrderOutput;
import cn.prilafen.android.cash.callback.PayLayoutView;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.dialog.CashDialog;
import cn.prilafen.android.cash.model.CashPayHelper;
import cn.prilafen.android.cash.model.PayWayModel;
import cn.prilafen.android.cash.net.ApiCallback;
import cn.prilafen.android.cash.net.CashierUrl;
import cn.prilafen.android.cash.net.RequestLauncher;
import cn.prilafen.android.cash.net.model.ApiError;
import cn.prilafen.android.cash.thirdpay.AliPayFactory;
import cn.prilafen.android.cash.thirdpay.AliPayImpl;
import cn.prilafen.android.cash.thirdpay.PayAppUtil;
import cn.prilafen.android.cash.thirdpay.WeChatPayFactory;
import cn.prilafen.android.cash.thirdpay.WeChatPayImpl;
import cn.prilafen.android.cash.track.TrackUtils;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.util.ToastUtils;

import java.util.List;

public class PayPresenter extends BasePresenter implements CashPayHelper.PayResultListener {
    private Context context;
    private PayLayoutView view;
    /**
     * Replaced by each submit...Order method, so every later call in this class, including the
     * list helpers, uses the newest instance.
     */
    private PayWayModel payWayModel;
    /**
     * Shared by both polling loops; each entry point resets it to 0 before scheduling, otherwise a
     * count left over from an earlier loop would cut the new one short.
     */
    private int retryCount = 0;
    /**
     * Kept in a field so the dialog listeners can dismiss it; each show...Dialog call replaces it.
     */
    private CashDialog confirmDialog;
    private int bizType;

    public PayPresenter(Context context, PayLayoutView payLayoutView, int bizType) {
        super(context, payLayoutView, bizType);
        this.context = context;
        this.view = payLayoutView;
        this.payWayModel = new PayWayModel(context);
        this.bizType = bizType;
    }

    /**
     * 启动全额分期支付
     */
    public void startFullStagePay(FragmentActivity activity, BfPaySdkConfig config, String bizOutTradeNo, PayWay defPay) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, FullStagePayActivity.class);
        intent.putExtra("", config);
        intent.putExtra("", bizOutTradeNo);
        intent.putExtra("", defPay);
        // Request code 2, distinct from the 1 used by startCreditCardPay, is what the activity's
        // onActivityResult receives for this launch.
        activity.startActivityForResult(intent, 2);
    }

    public void startCreditCardPay(FragmentActivity activity, BfPaySdkConfig config, String bizOutTradeNo, PayWay defPay, boolean apiSDK, boolean needCheck) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, FullCreditCardPayActivity.class);
        intent.putExtra("", config);
        intent.putExtra("", bizOutTradeNo);
        intent.putExtra("", defPay);
        intent.putExtra("", apiSDK);
        intent.putExtra("", needCheck);
        activity.startActivityForResult(intent, 1);
    }

    public void loadPayLayout(String bizOutTradeNo, String key) {
        if (view == null) {
            return;
        }

        PayLayoutInput layoutInput = payWayModel.buildPayLayoutInput(bizOutTradeNo, bizType, key);
        // onFinish is called before the request and onRetry after a successful reply, the same
        // bracketing used by the other request methods.
        view.onFinish();
        RequestLauncher.load((FragmentActivity) context, CashierUrl.layoutUrl, layoutInput,
                new ApiCallback<PayLayoutOutput>() {
                    @Override
                    public void onSuccess(PayLayoutOutput payLayoutOutput, boolean isCache) {
                        view.onRetry();
                        // The reply is passed on as is, so the view must accept a null layout; the
                        // error path below also sends null before handling the error.
                        view.onPayLayout(payLayoutOutput);
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        view.onPayLayout(null);
                        int code = apiError.getCode();
                        String msg = apiError.getMessage();
                        handleError(code, msg);
                    }
                });
    }

    public void checkNeedPass(PayWay defPay, PayServiceParameter payServiceParameter) {
        if (view == null) {
            return;
        }

        view.onFinish();
        NeedPassInput needPassInput = payWayModel.buildNeedPassInput(defPay, payServiceParameter);
        RequestLauncher.load((FragmentActivity) context, CashierUrl.payCheckUrl, needPassInput,
                new ApiCallback<NeedPassOutput>() {
                    @Override
                    public void onSuccess(NeedPassOutput needPassOutput, boolean isCache) {
                        view.onRetry();
                        // A successful call with an empty body is treated as a network error and
                        // onNeedPass is not called.
                        if (needPassOutput == null) {
                            ToastUtils.show(context, context.getString(R.string.cash_network_error));
                        } else {
                            view.onNeedPass(needPassOutput);
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        view.onRetry();
                        ToastUtils.show(context, apiError.getMessage());
                    }
                });
    }

    public void confirmPay(PayWay defPay, PayServiceParameter payServiceParameter) {
        if (view == null) {
            return;
        }

        // Verify type 4 skips this call here and, for a pending reply, goes to onProcessing
        // instead of polling.
        if (4 != payServiceParameter.payVerifyType) {
            view.onError("");
        }

        TrackUtils.trackEvent(context, "", "");
        PayConfirmInput payConfirmInput = payWayModel.buildPayConfirmInput(context, defPay, payServiceParameter);
        RequestLauncher.load((FragmentActivity) context, CashierUrl.payUrl, payConfirmInput, new ApiCallback<PayConfirmOutput>() {
            @Override
            public void onSuccess(PayConfirmOutput payConfirmOutput, boolean isCache) {
                // An empty reply ends the flow with a retry message; no polling is started.
                if (payConfirmOutput == null) {
                    view.hideLoading();
                    ToastUtils.showToastLong(context, context.getString(R.string.cash_sorry_retry));
                    return;
                }

                // Status 1 is success, 2 ends the cashier as failed, 0 stops loading, and any
                // other value counts as still pending.
                if (payConfirmOutput.status == 1) {
                    PayResult payResult = new PayResult();
                    // A confirmed payment is reported to the view with PayResult.status set to 0.
                    payResult.status = 0;
                    payResult.amount = payConfirmOutput.amount;
                    payResult.payChannel = payConfirmOutput.payChannel;
                    payResult.outTradeNo = payConfirmOutput.outTradeNo;
                    TrackUtils.trackEvent(context, "", "");
                    view.onPayResult(payResult);
                } else if (payConfirmOutput.status == 2) {
                    TrackUtils.trackEvent(context, "", "");
                    view.onCancel();
                    // Closes the cashier with result -1, code 0 and the order-failed message after
                    // the view is told to cancel.
                    finishWithResult(-1, 0, context.getString(R.string.cash_order_pay_failed));
                } else if (payConfirmOutput.status == 0) {
                    // Only verify types 5 and 6 get the transaction serial number on status 0;
                    // other types just lose the loading state.
                    if ((5 == payServiceParameter.payVerifyType) ||
                            (6 == payServiceParameter.payVerifyType)) {
                        view.onPayFailed(payConfirmOutput.tranSerialNo);
                    } else {
                        view.hideLoading();
                    }
                } else {
                    if (4 == payServiceParameter.payVerifyType) {
                        view.onProcessing(payConfirmOutput.tranSerialNo);
                    } else {
                        // Reset first because scheduleQuery stops once the shared counter passes
                        // 5.
                        retryCount = 0;
                        scheduleQuery(defPay, payServiceParameter);
                    }
                }
            }

            @Override
            public void onError(ApiError apiError) {
                int code = apiError.getCode();
                String msg = apiError.getMessage();
                handleError(code, msg);
            }
        });
    }

    public void sendSmsCode(PayWay defPay, PayServiceParameter payServiceParameter) {
        view.onFinish();
        SendMsgInput sendMsgInput = payWayModel.buildSendMsgInput(context, defPay, payServiceParameter);
        RequestLauncher.load((FragmentActivity) context, CashierUrl.smsCodeUrl, sendMsgInput,
                new ApiCallback<SendMsgOutput>() {
                    @Override
                    public void onSuccess(SendMsgOutput sendMsgOutput, boolean isCache) {
                        view.onRetry();
                        // A null reply yields an empty serial number, and the error path also
                        // sends an empty one, so the view gets exactly one onPayMessage per
                        // request.
                        view.onPayMessage(sendMsgOutput == null ? "" : sendMsgOutput.tranSerialNo);
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        ToastUtils.show(context, apiError.getMessage());
                        view.onRetry();
                        view.onPayMessage("");
                    }
                });

    }

    public void startPayPolling(PayWay defPay, PayServiceParameter payServiceParameter) {
        if (view == null) {
            return;
        }
        view.onError("");
        retryCount = 0;
        scheduleQuery(defPay, payServiceParameter);
    }

    // 每隔1秒查询一次支付结果，超过重试次数后结束轮询
    private void scheduleQuery(PayWay defPay, PayServiceParameter payServiceParameter) {
        // Trace: the entry point sets 0 and the runnable increments before each query, so queries
        // run with counts 1 to 6; if the sixth is still pending, 6 > 5 closes the cashier with
        // result 1. That gives at most six queries, each about one second plus request time after
        // the previous reply.
        if (retryCount > 5) {
            view.onCancel();
            finishWithResult(1, 0, "");
        } else {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Incremented inside the runnable, so the counter counts queries actually sent
                    // rather than ones merely scheduled.
                    retryCount++;
                    queryPayResult(defPay, payServiceParameter);
                }
            }, 1000L);
        }
    }

    private void queryPayResult(PayWay defPay, PayServiceParameter payServiceParameter) {
        if (view == null) {
            return;
        }

        PayConfirmInput payConfirmInput = payWayModel.buildPayConfirmInput(context, defPay, payServiceParameter);
        RequestLauncher.load((FragmentActivity) context, CashierUrl.payQueryUrl, payConfirmInput,
                new ApiCallback<PayQueryOutput>() {
                    @Override
                    public void onSuccess(PayQueryOutput payQueryOutput, boolean isCache) {
                        if (payQueryOutput == null) {
                            view.onRetry();
                            view.hideLoading();
                            ToastUtils.showToastLong(context, context.getString(R.string.cash_sorry_retry));
                            return;
                        }

                        // Same status meanings as confirmPay, but status 2 is reported through
                        // onErrorCode with the server message instead of closing the cashier.
                        if (payQueryOutput.status == 1) {
                            PayResult payResult = new PayResult();
                            payResult.status = 0;
                            payResult.amount = payQueryOutput.amount;
                            payResult.payChannel = payQueryOutput.payChannel;
                            payResult.outTradeNo = payQueryOutput.outTradeNo;
                            view.onRetry();
                            view.onPayResult(payResult);
                        } else if (payQueryOutput.status == 2) {
                            TrackUtils.trackEvent(context, "", "");
                            view.onErrorCode(payQueryOutput.retMsg, 0);
                        } else if (payQueryOutput.status == 0) {
                            view.onRetry();
                            view.hideLoading();
                        } else {
                            // Only this branch keeps the loop going; every other branch, and any
                            // request error, ends it.
                            scheduleQuery(defPay, payServiceParameter);
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        view.onRetry();
                        int code = apiError.getCode();
                        String msg = apiError.getMessage();
                        handleError(code, msg);
                    }
                });
    }

    public void submitThirdPayResult(boolean hasCheckBtn, PayWay defPay, String orderId, PayServiceParameter payServiceParameter) {
        if (view == null) {
            return;
        }

        // hasCheckBtn only chooses which view call starts the wait; the request is the same either
        // way.
        if (hasCheckBtn) {
            view.onError("");
        } else {
            view.onFinish();
        }
        // The out trade number comes from the model rather than a parameter, and the last argument
        // is fixed at 0.
        ThirdPayResultInput thirdPayResultInput = payWayModel.buildThirdPayResultInput(defPay, payWayModel.getOutTradeNo(), orderId, 0);
        RequestLauncher.load((FragmentActivity) context, CashierUrl.synPayNotifyUrl, thirdPayResultInput,
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o, boolean isCache) {
                        // Success and failure both start fast polling, so the payment result is
                        // queried even when the notify call fails.
                        retryCount = 0;
                        scheduleQueryFast(defPay, payServiceParameter);
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        retryCount = 0;
                        scheduleQueryFast(defPay, payServiceParameter);
                    }
                });

    }

    public void startQueryPolling(PayWay defPay, PayServiceParameter payServiceParameter) {
        if (view != null) {
            view.onFinish();
        }
        retryCount = 0;
        scheduleQueryFast(defPay, payServiceParameter);
    }

    // 每隔200毫秒查询一次支付结果，超过重试次数后结束轮询
    private void scheduleQueryFast(PayWay defPay, PayServiceParameter payServiceParameter) {
        // Trace: up to eleven queries run about 200 ms apart; when the eleventh is still pending,
        // 11 > 10 only hides the loading state and, unlike the slow loop, does not close the
        // cashier.
        if (retryCount > 10) {
            view.onRetry();
            view.hideLoading();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryCount++;
                    queryPayResultFast(defPay, payServiceParameter);
                }
            }, 200L);
        }
    }

    private void queryPayResultFast(PayWay defPay, PayServiceParameter payServiceParameter) {
        if (view == null) {
            return;
        }

        PayConfirmInput payConfirmInput = payWayModel.buildPayConfirmInput(context, defPay, payServiceParameter);
        RequestLauncher.load((FragmentActivity) context, CashierUrl.payQueryUrl, payConfirmInput,
                new ApiCallback<PayQueryOutput>() {
                    @Override
                    public void onSuccess(PayQueryOutput payQueryOutput, boolean isCache) {
                        if (payQueryOutput == null) {
                            view.onRetry();
                            view.hideLoading();
                            ToastUtils.showToastLong(context, context.getString(R.string.cash_sorry_retry));
                            return;
                        }

                        // Success goes to onPayResult2 here, not onPayResult as in the slow loop.
                        if (payQueryOutput.status == 1) {
                            PayResult payResult = new PayResult();
                            payResult.status = 0;
                            payResult.amount = payQueryOutput.amount;
                            payResult.payChannel = payQueryOutput.payChannel;
                            payResult.outTradeNo = payQueryOutput.outTradeNo;
                            view.onRetry();
                            view.onPayResult2(payResult);
                        } else if (payQueryOutput.status == 2) {
                            TrackUtils.trackEvent(context, "", "");
                            view.onErrorCode(payQueryOutput.retMsg, 0);
                        } else {
                            scheduleQueryFast(defPay, payServiceParameter);
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        view.onRetry();
                        view.hideLoading();
                        int code = apiError.getCode();
                        String msg = apiError.getMessage();
                        handleError(code, msg);
                    }
                });
    }

    public void submitAlipayOrder(PayWay defPay, String bizOutTradeNo, String orderId, String info) {
        if (view == null) {
            return;
        }

        TrackUtils.trackEvent(context, "", "");
        view.onError(context.getString(R.string.cash_loading_time_line_two));
        ConfirmPayModel model = new ConfirmPayModel();
        // The order input is built with the current model before the field is replaced; swapping
        // the two lines would build it with the new instance instead.
        model.thirdPayOrderInput = payWayModel.buildThirdPayOrderInput(defPay, bizOutTradeNo, orderId, info, bizType);
        // The new model receives this presenter, which implements CashPayHelper.PayResultListener;
        // the order request is then sent through it.
        payWayModel = new PayWayModel(context, this);
        payWayModel.requestAliPayOrder(model);
    }

    public void submitWeChatOrder(PayWay defPay, String bizOutTradeNo, String orderId, String info) {
        if (view == null) {
            return;
        }

        TrackUtils.trackEvent(context, "", "");
        view.onError(context.getString(R.string.cash_loading_time_line_two));
        ConfirmPayModel model = new ConfirmPayModel();
        model.thirdPayOrderInput = payWayModel.buildThirdPayOrderInput(defPay, bizOutTradeNo, orderId, info, bizType);
        payWayModel = new PayWayModel(context, this);
        payWayModel.requestWeChatPayOrder(model);
    }

    public void submitUnionOrder(PayWay defPay, String bizOutTradeNo, String orderId, String info) {
        if (view == null) {
            return;
        }

        TrackUtils.trackEvent(context, "", "");
        view.onError(context.getString(R.string.cash_loading_time_line_two));
        ConfirmPayModel model = new ConfirmPayModel();
        model.thirdPayOrderInput = payWayModel.buildThirdPayOrderInput(defPay, bizOutTradeNo, orderId, info, bizType);
        payWayModel = new PayWayModel(context, this);
        // Union orders go through requestAliPayUrlOrder; aliPayUrlResult below opens such a
        // payment URL in Alipay.
        payWayModel.requestAliPayUrlOrder(model);
    }

    @Override
    public void aliPayResult(String orderStr, ApiError apiError) {
        if (view == null) {
            return;
        }

        // A non-empty order string wins even when an error is also present; only an empty string
        // falls through to the error branch.
        if (!StringUtils.isEmpty(orderStr)) {
            view.hideLoading();
            AliPayFactory aliPay = new AliPayFactory();
            AliPayImpl aliPayImpl = (AliPayImpl) aliPay.createPayment(context, "");
            aliPayImpl.pay(orderStr);
        } else {
            if (apiError != null) {
                handleError(apiError.getCode(), apiError.getMessage());
            } else {
                view.hideLoading();
            }
        }
    }

    @Override
    public void aliPayUrlResult(String payUrl, ApiError apiError) {
        if (view == null) {
            return;
        }

        if (!StringUtils.isEmpty(payUrl)) {
            view.hideLoading();
            // The URL is handed to the Alipay app instead of being paid through an SDK order
            // string.
            PayAppUtil.launchAlipay(context, payUrl);
        } else {
            if (apiError != null) {
                handleError(apiError.getCode(), apiError.getMessage());
            } else {
                view.hideLoading();
            }
        }
    }

    @Override
    public void weChatPayResult(WeChatPayOrderOutput orderOutput, String orderStr, ApiError apiError) {
        if (view == null) {
            return;
        }

        if (!StringUtils.isEmpty(orderStr)) {
            view.hideLoading();
            WeChatPayFactory weChatPayFactory = new WeChatPayFactory();
            // Falls back to an empty app id when no order output is given.
            String appId = "";
            if (orderOutput != null) {
                appId = orderOutput.appid;
            }
            WeChatPayImpl weChatPay = (WeChatPayImpl) weChatPayFactory.createPayment(context, appId);
            weChatPay.pay(orderStr);
        } else {
            if (apiError != null) {
                handleError(apiError.getCode(), apiError.getMessage());
            } else {
                view.hideLoading();
            }
        }
    }

    /**
     * Quota results are ignored by this presenter.
     */
    @Override
    public void quotaPayInfo(PayWay defPay, List<QuotaPayOutput> list, ApiError apiError) {

    }

    /**
     * These four helpers only delegate to payWayModel, which may be the instance created by a
     * submit method.
     */
    public List<PayWay> toPayWays(List<PayTopWay> configWays) {
        return payWayModel.sortPayWays(context, configWays);
    }

    public List<PayWay> buildPayWays(PayLayoutOutput param) {
        return payWayModel.getPayWays(param);
    }

    public PayWay pickDefaultWay(List<PayWay> data) {
        return payWayModel.findDefaultPayWay(data);
    }

    public List<PayWay> filterPayWays(PayWay defPay, List<PayWay> data) {
        return payWayModel.markSelectedPayWay(defPay, data);
    }

    public void showLeaveDialog() {
        confirmDialog = CashDialog.create(context, "",
                context.getString(R.string.cash_confirm_leave_cashier),
                context.getString(R.string.cash_confirm_leave),
                context.getString(R.string.cash_cancel), false, new CashDialog.DialogListener() {
                    @Override
                    public void onComplete() {
                        TrackUtils.trackEvent(context, "", "");
                        confirmDialog.dismiss();
                        // Leaving closes the cashier with result -2 and code 0; onCancel is called
                        // only if a view exists.
                        finishWithResult(-2, 0, "");
                        if (view != null) {
                            view.onCancel();
                        }
                    }

                    @Override
                    public void onCancel() {
                        TrackUtils.trackEvent(context, "", "");
                        confirmDialog.dismiss();
                    }
                });

        // The open event is tracked before the dialog is shown; the two buttons track their own
        // events.
        TrackUtils.trackEvent(context, "", "");
        confirmDialog.show();
    }

    public void showBillTimeoutDialog() {
        confirmDialog = CashDialog.create(context, "",
                context.getString(R.string.cash_bill_time_out_tip),
                context.getString(R.string.cash_resend_bill), new CashDialog.DialogListener() {
                    @Override
                    public void onComplete() {
                        confirmDialog.dismiss();
                        // Closes the cashier with result -1, code 190030 and the timeout tip as
                        // message; cancelling only dismisses the dialog.
                        finishWithResult(-1, 190030,
                                context.getString(R.string.cash_bill_time_out_tip));
                        if (view != null) {
                            view.onCancel();
                        }
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                });

        confirmDialog.show();
    }
}
