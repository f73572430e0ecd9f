/*
 * Base for presenters. It keeps the context, the view and the business type, and turns server
 * error codes into a toast, an EventBus event for the screens, a locked-password dialog or a
 * result sent to the host. The dialog leads into loadForgetPasswordRequest, which calls the view's
 * onFinish, asks the server for the next step and posts the matching PayJumpPageEvent.
 * finishWithResult is the only place a PayResult is built and handed to the host's callback.
 */
package cn.prilafen.android.cash.pay;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.cash.CashAppInfo;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.bean.pay.PayForgetPassInput;
import cn.prilafen.android.cash.bean.pay.PayForgetPassOutput;
import cn.prilafen.android.cash.callback.PayBaseView;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.dialog.CashDialog;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.model.CashPayHelper;
import cn.prilafen.android.cash.net.ApiCallback;
import cn.prilafen.android.cash.net.CashierUrl;
import cn.prilafen.android.cash.net.RequestLauncher;
import cn.prilafen.android.cash.net.model.ApiError;
import cn.prilafen.android.cash.track.TrackUtils;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.util.ToastUtils;

/**
 * Base of the full-screen presenters: the server's error codes, the forgot-password step and the
 * result handed to the host's PayCallBack (CashAppInfo.payCallBack).
 */
public class BasePresenter {
    /**
     * Must be a FragmentActivity, because loadForgetPasswordRequest casts it to one for the
     * request.
     */
    private Context context;
    private PayBaseView baseView;
    private int bizType;
    /**
     * The one open locked-password dialog, or null; it is kept so that a second lock error
     * replaces the first dialog instead of stacking a new one.
     */
    private CashDialog errorDialog;

    public BasePresenter(Context context, PayBaseView view, int bizType) {
        this.context = context;
        this.baseView = view;
        this.bizType = bizType;
    }

    /**
     * 统一错误码处理
     */
    protected void handleError(int errorCode, String errorMsg) {
        // Codes are tested in order and the first match wins; any code not listed, including -1001
        // and -1, falls to the last branch.
        if (190033 == errorCode) {
            TrackUtils.trackEvent(context, "", "");
            EventBus.getDefault().post(new PayErrorEvent(1, errorMsg));
        } else if (190031 == errorCode || 190030 == errorCode) {
            TrackUtils.trackEvent(context, "", "");
            ToastUtils.showToastLong(context, errorMsg);
            finishWithResult(-1, errorCode, context.getString(R.string.cash_order_can_not_pay_or_already_pay));
            if (baseView != null) {
                baseView.onCancel();
            }
        } else if (190021 == errorCode) {
            TrackUtils.trackEvent(context, "", "");
            EventBus.getDefault().post(new PayErrorEvent(2, errorMsg));
        } else if (190023 == errorCode) {
            TrackUtils.trackEvent(context, "", "");
            showLockedPasswordDialog(errorMsg);
        } else if (190022 == errorCode) {
            // 190022 and 190020 only post jump events; 190020 also cancels the view, and neither
            // is tracked.
            EventBus.getDefault().post(new PayJumpPageEvent(4));
        } else if (190020 == errorCode) {
            EventBus.getDefault().post(new PayJumpPageEvent(6));
            if (baseView != null) {
                baseView.onCancel();
            }
        } else {
            TrackUtils.trackEvent(context, "", "");
            // The server's message is shown unless the code is -1001 or -1 or the message is
            // empty; e.g. code 500 with an empty message shows the cash_sorry_retry text.
            String msg = (-1001 == errorCode || -1 == errorCode || StringUtils.isEmpty(errorMsg)) ? context.getString(R.string.cash_sorry_retry) : errorMsg;
            ToastUtils.showToastLong(context, msg);
        }
    }

    /**
     * 支付结果回调
     */
    public void finishWithResult(int status, int errorCode, String errorMsg) {
        // With no host callback registered, the result is dropped.
        PayCallBack payCallBack = CashAppInfo.payCallBack;
        if (payCallBack != null) {
            PayResult payResult = new PayResult();
            payResult.status = status;
            payResult.errorCode = errorCode;
            payResult.errorReason = errorMsg;
            payCallBack.payResult(payResult);
        }
    }

    /**
     * 请求忘记密码：the server's next action picks the host page
     */
    public void loadForgetPasswordRequest() {
        // Without a view there is nothing to restore after the request, so no request is sent.
        if (baseView == null) {
            return;
        }
        baseView.onFinish();
        PayForgetPassInput input = new CashPayHelper().buildPayForgetPassInput(context, bizType);
        RequestLauncher.load((FragmentActivity) context, CashierUrl.passwordUrl, input, new ApiCallback<PayForgetPassOutput>() {
            @Override
            public void onSuccess(PayForgetPassOutput output, boolean isCache) {
                // onRetry runs first on every answer, success or error, so the view is restored
                // before any jump.
                baseView.onRetry();
                // A null answer and actions 0 and 1 all lead to page 7, the same page an error
                // leads to; unknown actions do nothing beyond onRetry.
                if (output == null) {
                    EventBus.getDefault().post(new PayJumpPageEvent(7));
                    return;
                }
                switch (output.nextAction) {
                    case 0:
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
                        // Action 4 jumps nowhere: it only shows the server's lockout text, or the
                        // fixed locked text when that is empty.
                        ToastUtils.show(context, StringUtils.isEmpty(output.lockoutDesc) ? context.getString(R.string.cash_forget_password_locked) : output.lockoutDesc);
                        break;
                    case 10:
                        EventBus.getDefault().post(new PayJumpPageEvent(""));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(ApiError apiError) {
                baseView.onRetry();
                EventBus.getDefault().post(new PayJumpPageEvent(7));
            }
        });
    }

    /**
     * 密码锁定后，弹框提示，找回密码
     */
    private void showLockedPasswordDialog(String errorMsg) {
        // Dismissing the old dialog first keeps at most one on screen.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = CashDialog.create(context, "", errorMsg, context.getString(R.string.cash_find_back_password), context.getString(R.string.cash_cancel), new CashDialog.DialogListener() {
            @Override
            public void onComplete() {
                // Both buttons clear the field, so the next lock error builds a fresh dialog.
                errorDialog = null;
                loadForgetPasswordRequest();
            }

            @Override
            public void onCancel() {
                errorDialog = null;
                if (baseView != null) {
                    baseView.hideLoading();
                }
            }
        });
        errorDialog.show();
    }
}
