/*
 * Runs a cashier payment flow for a payment view. start loads the pay layout, then password,
 * forgot-password, quota and third-party order requests go out with inputs built by CashPayHelper.
 * Each answer is routed back to the PayWayView, to an EventBus event, or to the PayCallBack as a
 * PayResult. After a confirm or a third-party payment, the order status is polled with delayed
 * Handler posts, and both polling loops share one retry counter. Error codes from every request
 * pass through one handler that chooses a toast, dialog, event or cancel, while Alipay and WeChat
 * results come back asynchronously through the PayResultListener methods.
 */
package cn.prilafen.android.cash.component;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.activity.FullCreditCardPayActivity;
import cn.prilafen.android.cash.dialog.CashDialog;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.PayConfirmOutput;
import cn.prilafen.android.cash.bean.QuotaPayInput;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.SendMsgInput;
import cn.prilafen.android.cash.bean.SendMsgOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassInput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayConfirmInput;
import cn.prilafen.android.cash.bean.pay.PayForgetPassInput;
import cn.prilafen.android.cash.bean.pay.PayForgetPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayQueryOutput;
import cn.prilafen.android.cash.bean.pay.PayServiceParameter;
import cn.prilafen.android.cash.bean.pay.PayTopWay;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.bean.third.ThirdPayOrderInput;
import cn.prilafen.android.cash.bean.third.ThirdPayResultInput;
import cn.prilafen.android.cash.bean.third.WeChatPayOrderOutput;
import cn.prilafen.android.cash.callback.PayWayView;
import cn.prilafen.android.cash.track.TrackUtils;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.util.SignUtils;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.util.ToastUtils;
import cn.prilafen.android.cash.model.CashPayHelper;
import cn.prilafen.android.cash.net.ApiCallback;
import cn.prilafen.android.cash.net.CashierUrl;
import cn.prilafen.android.cash.net.RequestLauncher;
import cn.prilafen.android.cash.net.model.ApiError;
import cn.prilafen.android.cash.thirdpay.AliPayFactory;
import cn.prilafen.android.cash.thirdpay.AliPayImpl;
import cn.prilafen.android.cash.thirdpay.PayAppUtil;
import cn.prilafen.android.cash.thirdpay.WeChatPayFactory;
import cn.prilafen.android.cash.thirdpay.WeChatPayImpl;

import java.util.List;

/**
 * Acts as the listener of its own CashPayHelper, so quota, Alipay and WeChat results arrive in the
 * override methods below; subclasses must supply sendPayRequest.
 */
public abstract class AbstractPayPresenter implements CashPayHelper.PayResultListener {
    /**
     * Cap for confirm-status polling; because the check is strictly greater than and the counter
     * is raised before each query, up to six queries run, each after a WAIT_TIME delay.
     */
    private static final int MAX_RETRY_TIME = 5;
    /**
     * Cap for third-party status polling; by the same strict check, up to eleven queries run, each
     * after THIRD_WAIT_TIME.
     */
    private static final int THIRD_PAY_MAX_RETRY_TIME = 10;

    /**
     * Delay in milliseconds before each confirm-status query, so six queries take at least six
     * seconds before the flow gives up.
     */
    private static final int WAIT_TIME = 1000;
    /**
     * Delay in milliseconds before each third-party status query; eleven queries wait at least
     * 2200 ms in total.
     */
    private static final int THIRD_WAIT_TIME = 200;

    /**
     * Request code passed to startActivityForResult when the credit card page opens; the host
     * activity must match it in its result handling.
     */
    public static final int REQUEST_CODE_CREDIT = 1;

    protected PayWayView mView;

    /**
     * Holds the request inputs (input, payInput, needPassInput, forgetPassInput, payResultInput)
     * that every request reads; it can be swapped later through setRequestModel.
     */
    protected ConfirmPayModel model;

    private CashPayHelper mPaySdkModel;

    protected Context mContext;

    protected PayCallBack mPayCallBack;

    protected CashDialog mQuitDialog;

    protected CashDialog mErrorDialog;

    /**
     * Shared by both polling loops; every entry point resets it to zero before polling starts, and
     * a new loop started while another runs would continue counting from the same value.
     */
    private int mRetryTime = 0;

    /**
     * 支付确认请求回调
     */
    protected ApiCallback callback = new ApiCallback<PayConfirmOutput>() {
        @Override
        public void onSuccess(PayConfirmOutput output, boolean fromCache) {
            if (mView.isActive()) {
                if (output == null) {
                    mView.hideLoading();
                    ToastUtils.showToastLong(mContext, mContext.getString(R.string.cash_sorry_retry));
                } else if (output.status == 1) {
                    // A confirmed payment is reported with PayResult.status 0 plus amount, channel
                    // and trade number copied from the response.
                    PayResult payResult = new PayResult();
                    payResult.status = 0;
                    payResult.amount = output.amount;
                    payResult.payChannel = output.payChannel;
                    payResult.outTradeNo = output.outTradeNo;
                    mView.onPayResult(payResult);
                } else if (output.status == 2) {
                    mView.onCancel();
                    // Status 2 cancels the view and reports status -1 to the callback with the
                    // order-failed text.
                    payResultCallBack(-1, 0, mContext.getString(R.string.cash_order_pay_failed));
                } else if (output.status == 0) {
                    // For status 0, verify types 5 and 6 go to onPayFailed with the transaction
                    // serial number; any other type just hides the loading state.
                    if (model.payInput.payVerifyType != 5 && model.payInput.payVerifyType != 6) {
                        mView.hideLoading();
                    } else {
                        mView.onPayFailed(output.tranSerialNo);
                    }
                } else if (4 == model.payInput.payVerifyType) {
                    mView.onProcessing(output.tranSerialNo);
                } else {
                    mRetryTime = 0;
                    reQueryOrderStatus();
                }
            }
        }

        @Override
        public void onError(ApiError apiError) {
            // Every callback here checks isActive first, so a response that arrives after the view
            // has gone inactive is dropped.
            if (mView.isActive()) {
                mView.hideLoading();
                int errorCode = apiError.getCode();
                String errorMsg = apiError.getMessage();
                resultErrorHandler(errorCode, errorMsg);
            }
        }
    };

    /**
     * The context is used for strings, dialogs and toasts, and is cast to FragmentActivity for
     * every request, so it must be a FragmentActivity.
     */
    public AbstractPayPresenter(ConfirmPayModel model, PayWayView view, Context context) {
        this.model = model;
        this.mView = view;
        this.mContext = context;
        mPaySdkModel = new CashPayHelper(context, this);
    }

    public void setRequestModel(ConfirmPayModel model) {
        this.model = model;
    }

    public void setPayCallback(PayCallBack callBack) {
        this.mPayCallBack = callBack;
    }

    /**
     * Chooses the debit-card format when cardType is 2 and the credit-card format otherwise,
     * filling it with the bank name and the card suffix formatted by SignUtils; a null payWay
     * yields an empty string.
     */
    public String getBankCardShowName(PayWay payWay) {
        return payWay == null ? "" : mContext.getString(payWay.cardType == 2 ?
                R.string.cash_debit_card_info : R.string.cash_credit_card_info, payWay.bankName, SignUtils.formatCardNo(payWay.cardNoPostFix));
    }

    /**
     * 跳转到信用卡支付详情页
     *
     * @param context
     * @param sdkConfig
     * @param payToken
     * @param payWay
     * @param needPassword
     * @param useReturnMsgCode
     */
    public void jumpToCreditPayPage(FragmentActivity context, BfPaySdkConfig sdkConfig, String payToken, PayWay payWay, boolean needPassword, boolean useReturnMsgCode) {
        // A null activity makes this a no-op; otherwise the result comes back to that activity
        // under REQUEST_CODE_CREDIT.
        if (context != null) {
            Intent intent = new Intent(context, FullCreditCardPayActivity.class);
            intent.putExtra("", sdkConfig);
            intent.putExtra("", payToken);
            intent.putExtra("", payWay);
            intent.putExtra("", needPassword);
            intent.putExtra("", useReturnMsgCode);
            context.startActivityForResult(intent, REQUEST_CODE_CREDIT);
        }
    }

    /**
     * 初始化，获取支付方式
     */
    public void start() {
        // With no view nothing happens; with a view but no model only the loading state is hidden,
        // and no request is sent.
        if (mView != null) {
            if (model != null) {
                mView.onFinish();
                // Loads the supported pay ways using model.input, as built by
                // createPayLayoutInput.
                RequestLauncher.load((FragmentActivity) mContext, CashierUrl.layoutUrl, model.input, new ApiCallback<PayLayoutOutput>() {
                    @Override
                    public void onSuccess(PayLayoutOutput payLayoutOutput, boolean fromCache) {
                        if (mView.isActive()) {
                            // onRetry runs before the layout is delivered, so the view has
                            // finished its pre-request state when it renders.
                            mView.onRetry();
                            mView.onPayLayout(payLayoutOutput);
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        if (mView.isActive()) {
                            // On error the view still receives a null layout, so onPayLayout must
                            // accept null, and the error code is then handled as usual.
                            mView.onPayLayout(null);
                            int errorCode = apiError.getCode();
                            String errorMsg = apiError.getMessage();
                            resultErrorHandler(errorCode, errorMsg);
                        }
                    }
                });
            } else {
                mView.hideLoading();
            }
        }
    }

    /**
     * 发起支付请求
     *
     * @param payType
     * @param tradeNo
     */
    public abstract void sendPayRequest(int payType, String tradeNo);

    /**
     * 加载是否需要密码的数据
     */
    public void loadNeedPasswordData() {
        // Asks the backend whether a password is needed, using model.needPassInput; on failure
        // only a toast with the server message is shown.
        if (mView != null && model != null) {
            mView.onError("");
            RequestLauncher.load((FragmentActivity) mContext, CashierUrl.payCheckUrl, model.needPassInput, new ApiCallback<NeedPassOutput>() {
                @Override
                public void onSuccess(NeedPassOutput output, boolean fromCache) {
                    if (mView.isActive()) {
                        mView.hideLoading();
                        mView.onNeedPass(output);
                    }
                }

                @Override
                public void onError(ApiError apiError) {
                    if (mView.isActive()) {
                        mView.hideLoading();
                        ToastUtils.show(mContext, apiError.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 请求忘记密码
     */
    public void loadForgetPasswordRequest() {
        // Sends model.forgetPassInput, and the response's nextAction picks the page event to post;
        // a request error also falls back to page 7.
        if (mView != null && model != null) {
            mView.onError("");
            RequestLauncher.load((FragmentActivity) mContext, CashierUrl.passwordUrl, model.forgetPassInput, new ApiCallback<PayForgetPassOutput>() {
                @Override
                public void onSuccess(PayForgetPassOutput output, boolean fromCache) {
                    if (mView.isActive()) {
                        mView.hideLoading();
                        if (output == null) {
                            // A null response is handled like nextAction 0 or 1, which all post
                            // page event 7.
                            EventBus.getDefault().post(new PayJumpPageEvent(7));
                        } else {
                            switch (output.nextAction) {
                                case 0:
                                    EventBus.getDefault().post(new PayJumpPageEvent(7));
                                    break;
                                case 1:
                                    EventBus.getDefault().post(new PayJumpPageEvent(7));
                                    break;
                                case 2:
                                    EventBus.getDefault().post(new PayJumpPageEvent(8));
                                    break;
                                case 3:
                                    EventBus.getDefault().post(new PayJumpPageEvent(9));
                                    break;
                                case 4:
                                    // nextAction 4 shows the server's lockout text, or the
                                    // built-in locked message when that text is empty, and posts
                                    // no page event.
                                    ToastUtils.show(mContext, StringUtils.isEmpty(output.lockoutDesc) ? mContext.getString(R.string.cash_forget_password_locked) : output.lockoutDesc);
                                    break;
                                case 10:
                                    EventBus.getDefault().post(new PayJumpPageEvent(""));
                                    break;
                                // Unlisted nextAction values, such as 5, leave the loading state
                                // hidden and do nothing else.
                                default:
                                    break;
                            }
                        }
                    }

                }

                @Override
                public void onError(ApiError apiError) {
                    if (mView.isActive()) {
                        mView.hideLoading();
                        EventBus.getDefault().post(new PayJumpPageEvent(7));
                    }
                }
            });
        }
    }

    /**
     * 加载配额支付信息
     */
    public void loadQuotaPayInfo(PayWay topPayWay) {
        // The result arrives later in quotaPayInfo, which gets back the same topPayWay.
        if (mView != null && model != null) {
            mView.onError("");
            mPaySdkModel.requestQuotaPay(topPayWay, model);
        }
    }

    /**
     * 请求阿里支付宝支付参数
     */
    public void loadAliPayParameter() {
        // The order string arrives later in aliPayResult; the view is first given the loading-line
        // text.
        if (mView != null && model != null) {
            TrackUtils.trackEvent(mContext, "", "");
            mView.onError(mContext.getString(R.string.cash_loading_time_line_two));
            mPaySdkModel.requestAliPayOrder(model);
        }
    }

    /**
     * 请求微信支付的支付参数
     */
    public void loadWeChatPayParameter() {
        // The signed parameters arrive later in weChatPayResult.
        if (mView != null && model != null) {
            TrackUtils.trackEvent(mContext, "", "");
            mView.onError(mContext.getString(R.string.cash_loading_time_line_two));
            mPaySdkModel.requestWeChatPayOrder(model);
        }
    }

    /**
     * h5支付，请求支付宝Url地址
     */
    public void loadAliPayJumpUrl() {
        // The H5 jump URL arrives later in aliPayUrlResult.
        if (mView != null && model != null) {
            TrackUtils.trackEvent(mContext, "", "");
            mView.onError(mContext.getString(R.string.cash_loading_time_line_two));
            mPaySdkModel.requestAliPayUrlOrder(model);
        }
    }

    /**
     * 查询第三方支付结果
     */
    public void queryThirdPayResult() {
        if (mView != null) {
            mView.onFinish();
        }
        // Resets the shared counter so polling begins with a full budget of third-party queries.
        mRetryTime = 0;
        reQueryOrderForThirdPay();
    }

    private void reQueryOrderForThirdPay() {
        // Stops after the query made at count 11; the view's loading state is cleared, and no
        // PayResult is sent to the callback in this case.
        if (mRetryTime > THIRD_PAY_MAX_RETRY_TIME) {
            mView.onRetry();
            mView.hideLoading();
        } else {
            // new Handler() binds to the Looper of the calling thread, so the delayed query runs
            // on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The counter is raised inside the delayed task, so the cap check always sees
                    // the number of queries already made.
                    mRetryTime++;
                    queryPayResultThirdPayWithUrl();
                }
            }, THIRD_WAIT_TIME);
        }
    }

    /**
     * Queries model.payInput for a third-party order; unlike queryPayResult, status 0 does not end
     * polling here, and only 1, 2, a null body or an error stop it.
     */
    private void queryPayResultThirdPayWithUrl() {
        if (mView != null && model != null) {
            RequestLauncher.load((FragmentActivity) mContext, CashierUrl.payQueryUrl, model.payInput, new ApiCallback<PayQueryOutput>() {
                @Override
                public void onSuccess(PayQueryOutput output, boolean fromCache) {
                    if (mView.isActive()) {
                        if (output == null) {
                            mView.onRetry();
                            mView.hideLoading();
                            ToastUtils.showToastLong(mContext, mContext.getString(R.string.cash_sorry_retry));
                        } else if (output.status == 1) {
                            PayResult payResult = new PayResult();
                            payResult.status = 0;
                            payResult.amount = output.amount;
                            payResult.payChannel = output.payChannel;
                            payResult.outTradeNo = output.outTradeNo;
                            mView.onRetry();
                            mView.onPayResult(payResult);
                        } else if (output.status == 2) {
                            mView.onRetry();
                            mView.hideLoading();
                            TrackUtils.trackEvent(mContext, "", "");
                            // Status 2 posts PayErrorEvent type 1 carrying the server's retMsg,
                            // and leaves the view active.
                            EventBus.getDefault().post(new PayErrorEvent(1, output.retMsg));
                        } else {
                            reQueryOrderForThirdPay();
                        }
                    }
                }

                @Override
                public void onError(ApiError apiError) {
                    if (mView.isActive()) {
                        mView.onRetry();
                        mView.hideLoading();
                        int errorCode = apiError.getCode();
                        String errorMsg = apiError.getMessage();
                        resultErrorHandler(errorCode, errorMsg);
                    }

                }
            });
        }
    }


    /**
     * 通知服务端第三方支付结果
     *
     * @param isSuccess
     */
    public void noticeServiceThirdPayResult(boolean isSuccess) {
        // isSuccess only picks which view call runs before the notify request; either way polling
        // follows.
        if (mView != null && model != null) {
            if (isSuccess) {
                mView.onError("");
            } else {
                mView.onFinish();
            }
            // Posts model.payResultInput and ignores the body; success and error both restart
            // third-party polling from zero, so the final state always comes from payQueryUrl.
            RequestLauncher.load((FragmentActivity) mContext, CashierUrl.synPayNotifyUrl, model.payResultInput, new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object output, boolean fromCache) {
                    if (mView.isActive()) {
                        mRetryTime = 0;
                        reQueryOrderForThirdPay();
                    }
                }

                @Override
                public void onError(ApiError apiError) {
                    if (mView.isActive()) {
                        mRetryTime = 0;
                        reQueryOrderForThirdPay();
                    }
                }
            });
        }
    }

    /**
     * 重新查询订单支付状态
     */
    private void queryPayResult() {
        // One confirm-status query using model.payInput; status 1 succeeds, 2 posts an error
        // event, 0 stops polling, and any other value schedules another query.
        if (mView != null && model != null) {
            RequestLauncher.load((FragmentActivity) mContext, CashierUrl.payQueryUrl, model.payInput, new ApiCallback<PayQueryOutput>() {
                @Override
                public void onSuccess(PayQueryOutput output, boolean fromCache) {
                    if (mView.isActive()) {
                        if (output == null) {
                            mView.onRetry();
                            mView.hideLoading();
                            ToastUtils.showToastLong(mContext, mContext.getString(R.string.cash_sorry_retry));
                        } else if (output.status == 1) {
                            PayResult payResult = new PayResult();
                            payResult.status = 0;
                            payResult.amount = output.amount;
                            payResult.payChannel = output.payChannel;
                            payResult.outTradeNo = output.outTradeNo;
                            mView.onRetry();
                            mView.onPayResult(payResult);
                        } else if (output.status == 2) {
                            mView.onRetry();
                            mView.hideLoading();
                            TrackUtils.trackEvent(mContext, "", "");
                            EventBus.getDefault().post(new PayErrorEvent(1, output.retMsg));
                        } else if (output.status == 0) {
                            mView.onRetry();
                            mView.hideLoading();
                        } else {
                            // Polling continues without resetting the counter, so this path is
                            // bounded by MAX_RETRY_TIME.
                            reQueryOrderStatus();
                        }
                    }
                }

                @Override
                public void onError(ApiError apiError) {
                    if (mView.isActive()) {
                        mView.onRetry();
                        mView.hideLoading();
                        int errorCode = apiError.getCode();
                        String errorMsg = apiError.getMessage();
                        resultErrorHandler(errorCode, errorMsg);
                    }
                }
            });
        }
    }


    /**
     * 发送绑定支付验证码
     *
     * @param payWay
     */
    public void sendBindMsgCode(PayWay payWay, PayServiceParameter parameter) {
        // Both outcomes end in onPayMessage: the response's serial number on success, or an empty
        // value for a null body or an error.
        mView.onFinish();
        // The SMS input is built from payWay and parameter by the helper, not taken from model, so
        // this works even when model is null.
        SendMsgInput input = mPaySdkModel.buildSendMsgInput(mContext, payWay, parameter);
        RequestLauncher.load((FragmentActivity) mContext, CashierUrl.smsCodeUrl, input, new ApiCallback<SendMsgOutput>() {
            @Override
            public void onSuccess(SendMsgOutput output, boolean fromCache) {
                mView.onRetry();
                mView.onPayMessage(output == null ? "" : output.tranSerialNo);
            }

            @Override
            public void onError(ApiError apiError) {
                ToastUtils.show(mContext, apiError.getMessage());
                mView.onRetry();
                mView.onPayMessage("");
            }
        });

    }

    /**
     * 请求最新的订单状态
     */
    public void loadOrderStatus() {
        // Starts confirm-status polling from a zero count; the first query fires after WAIT_TIME.
        if (mView != null) {
            mView.onError("");
            mRetryTime = 0;
            reQueryOrderStatus();
        }
    }

    /**
     * 重新请求最终的订单状态
     */
    private void reQueryOrderStatus() {
        // After six pending queries (counts 1 to 6) the view is cancelled and status 1 is reported
        // with code 0 and an empty message.
        if (mRetryTime > MAX_RETRY_TIME) {
            mView.onCancel();
            payResultCallBack(1, 0, "");
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRetryTime++;
                    queryPayResult();
                }
            }, WAIT_TIME);
        }
    }

    /**
     * 统一错误码处理
     *
     * @param errorCode
     * @param errorMsg
     */
    private void resultErrorHandler(int errorCode, String errorMsg) {
        // Codes are matched in order, and each branch chooses its own reaction: an error event, a
        // toast with a failure callback and cancel, a dialog, or a page event. Codes not listed
        // fall through to a toast.
        if (190033 == errorCode) {
            TrackUtils.trackEvent(mContext, "", "");
            EventBus.getDefault().post(new PayErrorEvent(1, errorMsg));
        } else if (190031 == errorCode || 190030 == errorCode) {
            TrackUtils.trackEvent(mContext, "", "");
            ToastUtils.showToastLong(mContext, errorMsg);
            // These two codes report status -1 with the original code and the
            // can-not-pay-or-already-paid text, then cancel the view.
            payResultCallBack(-1, errorCode, mContext.getString(R.string.cash_order_can_not_pay_or_already_pay));
            if (mView != null) {
                mView.onCancel();
            }
        } else if (190021 == errorCode) {
            TrackUtils.trackEvent(mContext, "", "");
            EventBus.getDefault().post(new PayErrorEvent(2, errorMsg));
        } else if (190023 == errorCode) {
            TrackUtils.trackEvent(mContext, "", "");
            showLockedPasswordDialog(errorMsg);
        } else if (190022 == errorCode) {
            EventBus.getDefault().post(new PayJumpPageEvent(4));
        } else if (190020 == errorCode) {
            EventBus.getDefault().post(new PayJumpPageEvent(6));
            if(mView != null){
                mView.onCancel();
            }
        } else {
            TrackUtils.trackEvent(mContext, "", "");
            // Server text is replaced by the generic retry message when the code is -1001 or -1 or
            // the text is empty; code -1 with message "x" therefore shows the generic message.
            String msg = (-1001 == errorCode || -1 == errorCode || StringUtils.isEmpty(errorMsg)) ? mContext.getString(R.string.cash_sorry_retry) : errorMsg;
            ToastUtils.showToastLong(mContext, msg);
        }
    }

    /**
     * 支付结果回调
     *
     * @param status
     * @param errorCode
     * @param errorMsg
     */
    public void payResultCallBack(int status, int errorCode, String errorMsg) {
        // Without a registered PayCallBack the result is dropped. Values used in this class are 0
        // for success, -1 for failure, 1 when polling runs out, and -2 when the user quits.
        if (mPayCallBack != null) {
            PayResult payResult = new PayResult();
            payResult.status = status;
            payResult.errorReason = errorMsg;
            payResult.errorCode = errorCode;
            mPayCallBack.payResult(payResult);
        }
    }


    /**
     * 阿里支付参数返回(App支付)
     *
     * @param payOrderStr
     * @param error
     */
    @Override
    public void aliPayResult(String payOrderStr, ApiError error) {
        // Only a non-empty order string launches the Alipay SDK; an empty string with a null error
        // just hides the loading state.
        if (mView != null && mView.isActive()) {
            mView.hideLoading();
            if (!StringUtils.isEmpty(payOrderStr)) {
                ((AliPayImpl) new AliPayFactory().createPayment(mContext, "")).pay(payOrderStr);
            } else if (error != null) {
                int errorCode = error.getCode();
                String errorMsg = error.getMessage();
                resultErrorHandler(errorCode, errorMsg);
            }
        }
    }

    /**
     * 阿里支付地址返回(H5支付)
     *
     * @param jumpUrl
     * @param error
     */
    @Override
    public void aliPayUrlResult(String jumpUrl, ApiError error) {
        // A non-empty URL is handed to PayAppUtil to open Alipay; otherwise any error goes to the
        // shared error handler.
        if (mView != null && mView.isActive()) {
            mView.hideLoading();
            if (!StringUtils.isEmpty(jumpUrl)) {
                PayAppUtil.launchAlipay(mContext, jumpUrl);
            } else if (error != null) {
                int errorCode = error.getCode();
                String errorMsg = error.getMessage();
                resultErrorHandler(errorCode, errorMsg);
            }
        }
    }

    /**
     * 微信支付参数返回
     *
     * @param payOrderOutput
     * @param payResultStr
     * @param error
     */
    @Override
    public void weChatPayResult(WeChatPayOrderOutput payOrderOutput, String payResultStr, ApiError error) {
        if (mView != null && mView.isActive()) {
            mView.hideLoading();
            // Payment starts only when payResultStr is non-empty; the WeChat app id comes from
            // payOrderOutput, with an empty fallback when that output is null.
            if (!StringUtils.isEmpty(payResultStr)) {
                WeChatPayFactory weChatPayFactory = new WeChatPayFactory();
                WeChatPayImpl weChatImpl = (WeChatPayImpl) weChatPayFactory.createPayment(mContext, payOrderOutput != null ? payOrderOutput.appid : "");
                weChatImpl.pay(payResultStr);
            } else if (error != null) {
                int errorCode = error.getCode();
                String errorMsg = error.getMessage();
                resultErrorHandler(errorCode, errorMsg);
            }
        }
    }

    /**
     * 配额支付信息返回
     *
     * @param topPayWay
     * @param datas
     * @param error
     */
    @Override
    public void quotaPayInfo(PayWay topPayWay, List<QuotaPayOutput> datas, ApiError error) {
        if (mView != null && mView.isActive()) {
            mView.hideLoading();
            // A non-empty list goes to the view with its top pay way; a null or empty list shows
            // the error's message, or the generic retry text when there is no message.
            if (datas != null && !datas.isEmpty()) {
                mView.onPayWaySelected(topPayWay, datas);
            } else {
                String msg = error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : mContext.getString(R.string.cash_sorry_retry);
                ToastUtils.showToastLong(mContext, msg);
            }
        }
    }

    /**
     * 根据配置顺序，获取个性化支付方式排序
     *
     * @param payWayInputList
     * @return
     */
    public List<PayWay> createPayWayForShow(List<PayTopWay> payWayInputList) {
        // Ordering and defaults are delegated to CashPayHelper; these builder and lookup methods
        // add no logic of their own.
        return mPaySdkModel.sortPayWays(mContext, payWayInputList);
    }

    /**
     * 获取默认支付方式
     *
     * @param payWayList
     * @return
     */
    public PayWay getDefaultSelectPayWay(List<PayWay> payWayList) {
        return mPaySdkModel.findDefaultPayWay(payWayList);
    }

    /**
     * 获取支付流水号
     *
     * @return
     */
    public String getOutTradeNo() {
        return mPaySdkModel.getOutTradeNo();
    }

    /**
     * 生成获取支持的支付方式入参
     *
     * @return
     */
    public PayLayoutInput createPayLayoutInput(String planId, int needInput, String outTradeNo) {
        return mPaySdkModel.buildPayLayoutInput(planId, needInput, outTradeNo);
    }

    /**
     * 生成密码相关请求入参
     *
     * @return
     */
    public NeedPassInput createNeedPassInput(PayWay payWay, PayServiceParameter parameter) {
        return mPaySdkModel.buildNeedPassInput(payWay, parameter);
    }

    /**
     * 生成支付请求入参
     *
     * @return
     */
    public PayConfirmInput createPayConfirmInput(Context mContext, PayWay payWay, PayServiceParameter parameter) {
        return mPaySdkModel.buildPayConfirmInput(mContext, payWay, parameter);
    }

    /**
     * 生成第三方支付请求入参
     *
     * @param payTool
     * @param thirdPayToken
     * @param payTokenSerialNo
     * @param bussinessOrderId
     * @param numberOfPeriod
     * @return
     */
    public ThirdPayOrderInput createThirdPayInput(PayWay payTool, String thirdPayToken, String payTokenSerialNo, String bussinessOrderId, int numberOfPeriod) {
        return mPaySdkModel.buildThirdPayOrderInput(payTool, thirdPayToken, payTokenSerialNo, bussinessOrderId, numberOfPeriod);
    }

    /**
     * 生成第三方支付异步回调入参
     *
     * @param payTool
     * @param thirdPayToken
     * @param payTokenSerialNo
     * @param bussinessOrderId
     * @return
     */
    public ThirdPayResultInput createThirdPayResultInput(PayWay payTool, String thirdPayToken, String payTokenSerialNo, int bussinessOrderId) {
        return mPaySdkModel.buildThirdPayResultInput(payTool, thirdPayToken, payTokenSerialNo, bussinessOrderId);
    }

    /**
     * 生成忘记密码请求入参
     *
     * @param mContext
     * @param bussinessOrderId
     * @return
     */
    public PayForgetPassInput createPayForgetPassInput(Context mContext, int bussinessOrderId) {
        return mPaySdkModel.buildPayForgetPassInput(mContext, bussinessOrderId);
    }

    /**
     * 生成快捷支付信息请求入参
     *
     * @param payToken         支付Token
     * @param payTokenSerialNo payToken流水
     * @param outTradeNo       流水号
     * @return
     */
    public QuotaPayInput createQuotaPayInput(String payToken, String payTokenSerialNo, int outTradeNo) {
        return mPaySdkModel.buildQuotaPayInput(payToken, payTokenSerialNo, outTradeNo);
    }


    /**
     * 显示取消对话框
     */
    public void showQuitDialog() {
        // The dialog is kept in a field so that the listener, created before it is assigned, can
        // dismiss it later.
        mQuitDialog = CashDialog.create(mContext, "", mContext.getString(R.string.cash_confirm_to_quit), mContext.getString(R.string.cash_quit), mContext.getString(R.string.cash_cancel), false, new CashDialog.DialogListener() {
            @Override
            public void onComplete() {
                mQuitDialog.dismiss();
                // Confirming quit reports status -2 with code 0 and then cancels the view;
                // cancelling only closes the dialog.
                payResultCallBack(-2, 0, "");
                if (mView != null) {
                    mView.onCancel();
                }
            }

            @Override
            public void onCancel() {
                mQuitDialog.dismiss();
            }
        });
        mQuitDialog.show();
    }

    /**
     * 密码锁定后，弹框提示，找回密码
     *
     * @param errorMsg
     */
    private void showLockedPasswordDialog(String errorMsg) {
        // Any earlier lock dialog is dismissed first, so at most one is shown and the listener
        // always refers to the current one.
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        mErrorDialog = CashDialog.create(mContext, "", errorMsg, mContext.getString(R.string.cash_find_back_password), mContext.getString(R.string.cash_cancel), new CashDialog.DialogListener() {
            @Override
            public void onComplete() {
                mErrorDialog.dismiss();
                mErrorDialog = null;
                // Choosing to recover the password sends the forget-password request, whose
                // nextAction decides the next page.
                loadForgetPasswordRequest();
            }

            @Override
            public void onCancel() {
                mErrorDialog.dismiss();
                mErrorDialog = null;
                mView.hideLoading();
            }
        });
        mErrorDialog.show();
    }
}
