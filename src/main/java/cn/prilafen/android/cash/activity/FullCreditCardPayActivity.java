/*
 * Data flows from the intent into the base class's order fields, from the two card inputs into
 * each request that buildCreditParams builds, and from PayPresenter back through the PayLayoutView
 * callbacks. While the screen is resumed, three event types arrive on the main thread: page-switch
 * events carrying the SMS code, request events asking for a code to be sent, and jump events
 * passed on to the host's PayCallBack. The code page is a PayMsgCodeFragment placed in fl_pay when
 * the presenter reports onPayFailed and removed again by hideMsgCode. Loading is shown and hidden
 * through the base class's handleFinish and handleRetry.
 */
package cn.prilafen.android.cash.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.prilafen.android.cash.CashAppInfo;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayServiceParameter;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.callback.PayLayoutView;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.event.CashBaseEvent;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.event.PayRequestEvent;
import cn.prilafen.android.cash.fragment.PayMsgCodeFragment;
import cn.prilafen.android.cash.pay.PayPresenter;
import cn.prilafen.android.cash.statusbar.StatusBarBuilder;
import cn.prilafen.android.cash.util.ToastUtils;

/**
 * 信用卡支付页: asks the CVV2 and the validity the credit card's pay needs, then pays (with the
 * SMS code when the server asks for one). Paid, it hands the result to the host and closes with
 * RESULT_OK, upon which the cashier closes too.
 */
public class FullCreditCardPayActivity extends CashPayBaseActivity implements PayLayoutView {
    /**
     * This must carry a parameter; initData copies its bizOrderId, prePayOrderId and bizId into
     * the base fields.
     */
    private BfPaySdkConfig sdkConfig;
    private PayWay payWay;
    /**
     * needCvv and needValidity decide whether the CVV2 row and the validity row show; both default
     * to false when the extra is absent.
     */
    private boolean needCvv;
    private boolean needValidity;
    private PayPresenter presenter;
    private EditText cvvInput;
    private EditText validityInput;
    /**
     * This is non-null only while the code page is on screen; onProcessing and onPayMessage do
     * nothing without it.
     */
    private PayMsgCodeFragment msgCodeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.cash_activity_credit_card_pay;
    }

    @Override
    protected void initStatusBar(StatusBarBuilder builder) {
        builder.setTitleView(R.id.include_title).setDarkFont(true, 1.0F).apply();
        ((TextView) findViewById(R.id.cash_tv_header_title)).setText(getString(R.string.cash_cashier));
    }

    /**
     * The extras are read under the keys the presenters put them with.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            sdkConfig = intent.getParcelableExtra("");
            payAmount = intent.getStringExtra("");
            payWay = (PayWay) intent.getSerializableExtra("");
            needCvv = intent.getBooleanExtra("", false);
            needValidity = intent.getBooleanExtra("", false);
        }
        // Without the config, its parameter or the pay way, no request can be built, so the screen
        // shows a toast and finishes.
        if (sdkConfig == null || sdkConfig.parameter == null || payWay == null) {
            ToastUtils.show(this, getString(R.string.cash_parameter_is_empty));
            finish();
            return;
        }
        bizOrderId = sdkConfig.parameter.bizOrderId;
        prePayOrderId = sdkConfig.parameter.prePayOrderId;
        bizId = sdkConfig.parameter.bizId;
    }

    @Override
    protected void initView() {
        super.initView();
        cvvInput = (EditText) findViewById(R.id.et_credit_cvv);
        validityInput = (EditText) findViewById(R.id.et_credit_validity);
        // A hidden row still has its input, so buildCreditParams sends that input's text even when
        // the row is hidden.
        findViewById(R.id.rl_credit_cvv).setVisibility(needCvv ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_credit_validity).setVisibility(needValidity ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_pay_amount)).setText(payAmount);
        setClickListeners(findViewById(R.id.btn_confirm), findViewById(R.id.cash_tv_back));
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new PayPresenter(this, this, bizId);
    }

    /**
     * The screen registers for events only between onResume and onPause, so it does not receive
     * events posted while another screen covers it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Each tap builds fresh parameters, reading the CVV2 and validity inputs at that
            // moment.
            presenter.confirmPay(payWay, buildCreditParams(passwordType));
        } else if (id == R.id.cash_tv_back) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent event) {
        if (event instanceof PageSwitchEvent) {
            PageSwitchEvent pageEvent = (PageSwitchEvent) event;
            // Only a closing switch with page constant 6 is handled. A non-empty smsCode sends the
            // pay again with verify type 4; otherwise, if canLoadpayStatus is set, polling starts;
            // otherwise the code page is removed.
            if (!pageEvent.isOpen && pageEvent.pageConstant == 6) {
                smsCode = pageEvent.smsCode;
                if (!TextUtils.isEmpty(smsCode)) {
                    presenter.confirmPay(payWay, buildCreditParams(4));
                } else if (pageEvent.canLoadpayStatus) {
                    presenter.startPayPolling(payWay, buildCreditParams(passwordType));
                } else {
                    hideMsgCode();
                }
            }
        } else if (event instanceof PayRequestEvent) {
            // Request type 2 sends the SMS code with the same parameters a pay would use.
            if (((PayRequestEvent) event).requestType == 2) {
                presenter.sendSmsCode(payWay, buildCreditParams(passwordType));
            }
        } else if (event instanceof PayJumpPageEvent) {
            // The host's callback is read from a static field and may be unset, hence the null
            // check.
            PayCallBack payCallBack = CashAppInfo.payCallBack;
            if (payCallBack != null) {
                payCallBack.jumpOtherPage(((PayJumpPageEvent) event).pageCode);
            }
        }
    }

    /**
     * This is buildPayParams plus the two card fields, read from the inputs when called. It needs
     * cvvInput and validityInput already found, so it must run only after initView.
     */
    private PayServiceParameter buildCreditParams(int payVerifyType) {
        PayServiceParameter parameter = buildPayParams(payWay, payVerifyType);
        parameter.creditCVV = cvvInput.getText().toString();
        parameter.creditValidity = validityInput.getText().toString();
        return parameter;
    }

    private void hideMsgCode() {
        findViewById(R.id.fl_pay).setVisibility(View.GONE);
        if (msgCodeFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the state has been
            // saved; the cost is that the removal is lost if the activity is recreated. Clearing
            // the field then tells onProcessing and onPayMessage that the code page is gone.
            getSupportFragmentManager().beginTransaction().remove(msgCodeFragment).commitAllowingStateLoss();
            msgCodeFragment = null;
        }
    }

    /**
     * Both pay-result callbacks end here. The host receives the result first, and RESULT_OK is set
     * before finish so the caller sees it.
     */
    private void finishPaid(PayResult result) {
        PayCallBack payCallBack = CashAppInfo.payCallBack;
        if (payCallBack != null) {
            payCallBack.payResult(result);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayResult(PayResult result) {
        finishPaid(result);
    }

    @Override
    public void onPayResult2(PayResult result) {
        finishPaid(result);
    }

    /**
     * The pay needs the SMS code: the code page opens.
     */
    @Override
    public void onPayFailed(String tranSerialNo) {
        // The serial is stored before the code page opens, so later buildCreditParams calls send
        // it as tranSerialNo.
        payMessage = tranSerialNo;
        handleRetry();
        msgCodeFragment = new PayMsgCodeFragment();
        msgCodeFragment.setPayCallback(presenter);
        msgCodeFragment.setBackMode(true);
        // replace is used rather than add, so a second call swaps out the old code page instead of
        // stacking another.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pay, msgCodeFragment).commitAllowingStateLoss();
        findViewById(R.id.fl_pay).setVisibility(View.VISIBLE);
    }

    @Override
    public void onProcessing(String tranSerialNo) {
        // The new serial is stored first, and the code page then requests its code with it.
        payMessage = tranSerialNo;
        if (msgCodeFragment != null) {
            msgCodeFragment.requestSmsCode(payMessage, payWay);
        }
    }

    @Override
    public void onPayMessage(String tranSerialNo) {
        if (msgCodeFragment != null) {
            msgCodeFragment.onSmsSent(tranSerialNo);
        }
    }

    @Override
    public void onErrorCode(String msg, int code) {
        handleRetry();
        ToastUtils.show(this, msg);
    }

    @Override
    public void onError(String msg) {
        handleFinish();
    }

    @Override
    public void hideLoading() {
        handleRetry();
    }

    @Override
    public void onFinish() {
        handleFinish();
    }

    @Override
    public void onRetry() {
        handleRetry();
    }

    @Override
    public void onCancel() {
        // The caller receives result code 2 on cancel, not RESULT_CANCELED.
        setResult(2);
        finish();
    }

    /**
     * This screen ignores the pay-check and pay-layout answers.
     */
    @Override
    public void onNeedPass(NeedPassOutput needPassOutput) {
    }

    @Override
    public void onPayLayout(PayLayoutOutput output) {
    }
}
