/*
 * Runs the SMS-code step of a payment: the user types a 4 to 6 digit code on a numeric keyboard
 * and can ask for a new SMS after a 60-second countdown, and the entered code is passed on in a
 * PageSwitchEvent with code 6. A separate polling loop, started by requestSmsCode, sends a signed
 * request to the SMS validation URL through ResendHandler. While the reply is null or has status 0
 * it retries once a second until five attempts are used, then posts an event saying the pay status
 * may be loaded. setupListeners must run before requestSmsCode because it creates the handler, and
 * it also starts the first countdown.
 */
package cn.prilafen.android.cash.fragment;

import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.base.BaseHandler;
import cn.prilafen.android.cash.CashAppInfo;
import cn.prilafen.android.cash.bean.InvalidCodeInput;
import cn.prilafen.android.cash.bean.InvalidCodeOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.component.AbstractPayPresenter;
import cn.prilafen.android.cash.track.TrackUtils;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayRequestEvent;
import cn.prilafen.android.cash.util.SignUtils;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.util.ToastUtils;
import cn.prilafen.android.cash.net.ApiCallback;
import cn.prilafen.android.cash.net.CashierUrl;
import cn.prilafen.android.cash.net.RequestLauncher;
import cn.prilafen.android.cash.net.model.ApiError;
import cn.prilafen.android.cash.pay.PayPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.prilafen.keyboard.common.KeyboardMode;
import com.prilafen.keyboard.edittext.SafeEditText;
import com.prilafen.keyboard.ui.SafeKeyBoardView;

import org.greenrobot.eventbus.EventBus;

public class PayMsgCodeFragment extends CashBaseFragment{
    private SafeKeyBoardView keyboardView;
    private SafeEditText codeEditText;
    private TextView confirmButton;
    private TextView tipsView;
    private TextView resendView;
    private TextView inputTextView;
    private ImageView closeIcon;
    private ImageView backIcon;
    /**
     * Replaced on each startCountDown and cancelled in onDestroy.
     */
    private CodeCountDownTimer countDownTimer;

    private TextView errorTipView;
    private String errorMessage;

    private ResendHandler resendHandler;
    private String transSerialNo;
    private PayWay payWay;
    private String tipMessage;
    /**
     * True from setupListeners until onDestroy; resetOnActive does nothing outside that window.
     */
    private boolean isAttached;
    /**
     * When true, only the close icon is shown; otherwise only the back icon.
     */
    private boolean isBackMode = false;

    /**
     * Counts the attempts made by the current polling loop; scheduleRetry caps it at 5.
     */
    private int retryCount = 0;
    /**
     * Cleared when the server answers with status 2; any edit, resend or reset sets it back to
     * true.
     */
    private boolean isCodeValid = true;

    private AbstractPayPresenter payPresenter;
    private PayPresenter payCallback;


    @Override
    protected int getLayoutId() {
        return R.layout.cash_fragment_message_code;
    }

    public void setPayPresenter(AbstractPayPresenter presenter) {
        this.payPresenter = presenter;
    }

    public void setPayCallback(PayPresenter callback) {
        this.payCallback = callback;
    }

    public void setBackMode(boolean isBackMode) {
        this.isBackMode = isBackMode;
    }

    @Override
    protected void initView() {
        super.initView();
        inputTextView = (TextView) rootView.findViewById(R.id.et_input_view);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(getString(R.string.cash_please_input_msg_code));


        closeIcon = (ImageView) rootView.findViewById(R.id.iv_dialog_close);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_dialog_back);

        errorTipView = (TextView) rootView.findViewById(R.id.tv_msg_code_tip);

        keyboardView = (SafeKeyBoardView) rootView.findViewById(R.id.keyboard);
        confirmButton = (TextView) rootView.findViewById(R.id.tv_msg_confirm);
        resendView = (TextView) rootView.findViewById(R.id.tv_resend_msg);
        tipsView = (TextView) rootView.findViewById(R.id.tv_msg_tips);

        keyboardView.setKeyBoardType(KeyboardMode.NUMBER_NONE);
        // Not placed in the layout here; it only holds keyboard input, which the watcher mirrors
        // into inputTextView.
        codeEditText = new SafeEditText(getContext());
        codeEditText.setShowPlainText(true);
        codeEditText.setMaxLength(6);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputTextView.setText(s);
                // Confirm needs at least 4 digits and setMaxLength caps input at 6, so 3 digits
                // leave it disabled.
                confirmButton.setEnabled(s.length() >= 4);

                // Editing the code clears an earlier server rejection so the new code can be
                // confirmed.
                isCodeValid =  true;
                errorTipView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        keyboardView.attachEditText(codeEditText);

        normalLoadingView = (LottieAnimationView) rootView.findViewById(R.id.lav_normal_loading);

        refreshErrorTip();
        refreshTipsView();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();

        closeIcon.setVisibility(isBackMode ? View.VISIBLE : View.GONE);
        backIcon.setVisibility(isBackMode ? View.GONE : View.VISIBLE);
        closeIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        setClickListeners(confirmButton, resendView, inputTextView);

        // requestSmsCode posts to this handler, so it must run after setupListeners.
        resendHandler = new ResendHandler(this);

        isAttached = true;
        // The resend link is locked for 60 seconds as soon as the page is set up.
        startCountDown();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.iv_dialog_close) {
            // Close and back behave the same: they leave with code 6 and wipe the entered code and
            // error.
            EventBus.getDefault().post(new PageSwitchEvent(false, 6));
            resetInputState();
        } else if (viewId == R.id.iv_dialog_back) {
            EventBus.getDefault().post(new PageSwitchEvent(false, 6));
            resetInputState();
        } else if (viewId == R.id.tv_resend_msg) {
            // A resend starts a new validation cycle, so the retry count and error state are
            // reset; the link stays unclickable until onSmsSent re-enables it or restarts the
            // countdown.
            retryCount = 0;
            errorTipView.setVisibility(View.GONE);
            isCodeValid = true;
            resendView.setClickable(false);

            if (payPresenter != null) {
                EventBus.getDefault().post(new PayRequestEvent(2));
                TrackUtils.trackEvent(getActivity(),
                        "",
                        "");
            } else {
                TrackUtils.trackEvent(getActivity(),
                        "",
                        "");
                EventBus.getDefault().post(new PayRequestEvent(2));
            }
        } else if (viewId == R.id.tv_msg_confirm) {
            if (payPresenter != null) {
                TrackUtils.trackEvent(getActivity(),
                        "",
                        "");
            } else {
                TrackUtils.trackEvent(getActivity(),
                        "",
                        "");
            }

            // There are three outcomes: empty input only shows a toast, a code the server rejected
            // shows its message as a toast, and otherwise the code is posted in a PageSwitchEvent.
            if (TextUtils.isEmpty(codeEditText.getRawText())) {
                ToastUtils.show(getActivity(), "");
            } else if (!isCodeValid) {
                String toastText = TextUtils.isEmpty(errorMessage) ? ""
                        : errorMessage;
                ToastUtils.show(getActivity(), toastText);
            } else {
                // Reset so the next polling loop starts counting from zero.
                retryCount = 0;
                errorTipView.setVisibility(View.GONE);
                PageSwitchEvent event = new PageSwitchEvent(false, 6);
                event.smsCode = codeEditText.getRawText();
                EventBus.getDefault().post(event);
            }
        } else if (viewId == R.id.et_input_view) {
            inputTextView.setSelected(true);
        } else {
            super.onClick(v);
        }
    }

    private void refreshErrorTip() {
        if (errorTipView != null) {
            errorTipView.setVisibility(StringUtils.isEmpty(errorMessage) ? View.GONE : View.VISIBLE);
            errorTipView.setText(errorMessage);
        }
    }

    /**
     * A null pay way only shows a toast; otherwise the first validation request is queued 100 ms
     * later on ResendHandler, which calls sendSmsCode.
     */
    public void requestSmsCode(String transSerialNo, PayWay payWay) {
        if (payWay == null) {
            ToastUtils.show(getActivity(), "");
        } else {
            this.transSerialNo = transSerialNo;
            this.payWay = payWay;

            resendHandler.sendEmptyMessageDelayed(1, 100L);
        }
    }

    private void sendSmsCode() {
        // Counted before the request, so the first call makes it 1, and scheduleRetry compares it
        // after each answer.
        retryCount ++;

        InvalidCodeInput input = new InvalidCodeInput();
        input.tranSerialNo = transSerialNo;
        input.phoneNumber = CashAppInfo.getPhoneNumber();
        input.token = CashAppInfo.getToken();
        input.payChannel = payWay.payChannel;
        input.payMethod = payWay.payMethod;
        // Signed last, so SignUtils sees every other field already filled.
        input.sign = SignUtils.sign(input);

        showLoading();
        RequestLauncher.load(getActivity(), CashierUrl.validateSmsCodeUrl, input, new ApiCallback<InvalidCodeOutput>() {
            @Override
            public void onSuccess(InvalidCodeOutput obj, boolean cached) {
                InvalidCodeOutput res = (InvalidCodeOutput) obj;


                // A null reply or status 0 means there is no result yet: polling continues,
                // loading stays shown and the code is still treated as valid.
                if (res == null || res.status == 0) {
                    scheduleRetry();

                    isCodeValid = true;
                } else if (res.status == 2){
                    hideLoading();

                    errorMessage = res.retMsg;
                    refreshErrorTip();

                    isCodeValid = false;
                } else {
                    hideLoading();

                    notifyCanLoadPayStatus();
                }
            }

            @Override
            public void onError(ApiError error) {
                hideLoading();

                // A network error ends the loop without a retry.
                ToastUtils.show(getActivity(), error.getMessage());
            }
        });
    }

    private void notifyCanLoadPayStatus() {
        PageSwitchEvent event = new PageSwitchEvent(false, 6);
        event.canLoadpayStatus = true;
        EventBus.getDefault().post(event);
    }

    private void scheduleRetry() {
        // The fifth answer with status 0 stops polling, hides loading and still posts the can-load
        // event; earlier answers retry after 1 s. For example, a retryCount of 3 schedules the
        // fourth call.
        if (retryCount >= 5) {
            hideLoading();

            notifyCanLoadPayStatus();
        } else {
            resendHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    }

    /**
     * An empty serial number means the send failed, so only the resend link is re-enabled;
     * otherwise the new serial number replaces the old one and the 60-second lock restarts.
     */
    public void onSmsSent(String transSerialNo) {
        if (TextUtils.isEmpty(transSerialNo)) {
            resendView.setClickable(true);
        } else {
            this.transSerialNo = transSerialNo;

            startCountDown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops ticks that would otherwise write to the views of a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isAttached = false;
    }

    /**
     * Only between setupListeners and onDestroy does re-activation restart the countdown and clear
     * the input.
     */
    public void resetOnActive() {
        if (isAttached) {
            startCountDown();

            resetInputState();
        }
    }

    public void startCountDown() {
        // Cancelling first keeps a single timer driving the resend link.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        final long sendDuration = 60000L;
        final long interval = 1000L;
        countDownTimer = new CodeCountDownTimer(sendDuration, interval);
        countDownTimer.start();
    }

    private void resetInputState() {
        retryCount = 0;
        errorMessage = null;
        refreshErrorTip();
        isCodeValid =  true;

        // Clears both the hidden edit text and its visible mirror, and disables confirm until 4
        // digits are typed again.
        codeEditText.clearText();
        inputTextView.setText("");
        confirmButton.setEnabled(false);
    }

    public void setTipMessage(String tip) {
        this.tipMessage = tip;
        refreshTipsView();
    }

    /**
     * The null check covers setTipMessage calls made before initView; initView then applies the
     * stored tip.
     */
    private void refreshTipsView() {
        if (tipsView != null) {
            if (!TextUtils.isEmpty(tipMessage)) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(tipMessage);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns message 1 into a sendSmsCode call on the fragment; other message codes are ignored.
     */
    private static class ResendHandler extends BaseHandler<PayMsgCodeFragment> {

        public ResendHandler(PayMsgCodeFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessage(PayMsgCodeFragment fragment, Message msg) {
            if (msg.what == 1) {
                fragment.sendSmsCode();
            }
        }
    }

    /**
     * An inner rather than static class, because each tick updates the fragment's resend link and
     * reads its resources.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            resendView.setClickable(false);
            // Remaining seconds are truncated, so 59500 ms left shows 59.
            resendView.setText(Html.fromHtml(getString(R.string
                    .cash_receive_smg_count_down_timer, String.valueOf(l / 1000))));
            resendView.setTextColor(getResources().getColor(R.color.gray_666666));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the link switches to the resend prompt and becomes
            // clickable.
            resendView.setText(getString(R.string.cash_please_resend_msg_code));
            resendView.setTextColor(getResources().getColor(R.color.orange_F0AF05));
            resendView.setClickable(true);
        }
    }

}
