/*
 * Entry screen for an embedding app. It reads a parcelled config from the launching intent and
 * copies its session, device and location fields into the static CashAppInfo and LocationInfo
 * holders. It then builds a PayManager and starts its presenter to fetch the pay layout. When the
 * layout arrives, it passes the same config to a half-sheet or full-screen pay-way activity and
 * closes itself. Missing order ids, config or callback make it toast and finish, and while resumed
 * it listens on EventBus for error and page-jump events that clear the shared callback and close
 * the screen.
 */
package cn.prilafen.android.cash.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.cash.CashAppInfo;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.callback.PayWayView;
import cn.prilafen.android.cash.component.AbstractPayPresenter;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayManager;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.cash.event.CashBaseEvent;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.location.LocationInfo;
import cn.prilafen.android.cash.util.NumberUtils;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.util.ToastUtils;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接入sdk开发者的activity页面，需要开发者传参
 */
public class PaySdkActivity extends CashBaseActivity implements PayWayView {
    /**
     * Config parcelled by the caller under "pay_sdk_parameter"; onPayLayout forwards it unchanged
     * to the next pay screen.
     */
    private BfPaySdkConfig payConfig;
    private String bizOrderId;
    private String prePayOrderId;
    private int bizId;
    /**
     * Obtained from PayManager in initPresenter; it loads the pay layout and reports back through
     * the PayWayView methods of this activity.
     */
    private AbstractPayPresenter payPresenter;
    private ConfirmPayModel confirmPayModel;
    /**
     * Copied from the static CashAppInfo.payCallBack in initData; the page-jump event uses it to
     * hand the page code to the embedding app.
     */
    private PayCallBack payCallBack;
    /**
     * Found in initView and null-checked before use; onFinish shows and loops it, onRetry hides
     * and stops it.
     */
    private LottieAnimationView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.cash_activity_pay_sdk;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            payConfig = intent.getParcelableExtra("pay_sdk_parameter");
        }
        if (payConfig != null && payConfig.parameter != null) {
            PaySdkParameter parameter = payConfig.parameter;
            bizOrderId = parameter.bizOrderId;
            prePayOrderId = parameter.prePayOrderId;
            bizId = parameter.bizId;
            CashAppInfo.setPhoneNumber(parameter.phoneNumber);
            CashAppInfo.setToken(parameter.token);
            CashAppInfo.setAppVersion(parameter.appVersion);
            CashAppInfo.setAppPValue(parameter.appPValue);
            CashAppInfo.setDeviceId(parameter.deviceId);
            CashAppInfo.setDeviceIdSm(parameter.deviceIdSm);
            // Latitude and longitude arrive as strings and are parsed by NumberUtils; the other
            // location fields go through setters.
            LocationInfo.latitude = NumberUtils.parseDouble(parameter.lat);
            LocationInfo.longitude = NumberUtils.parseDouble(parameter.lon);
            LocationInfo.setProvince(parameter.locateProvince);
            LocationInfo.setCity(parameter.locateCity);
            LocationInfo.setDistrict(parameter.locateDistrict);
            LocationInfo.setStreet(parameter.locateStreet);
            // Both order ids feed createPayLayoutInput in initPresenter; either one empty closes
            // the screen with a toast.
            if (StringUtils.isEmpty(bizOrderId)
                    || StringUtils.isEmpty(prePayOrderId)) {
                ToastUtils.show(this,
                        getString(R.string.cash_parameter_order_is_empty));
                onCancel();
            }
        } else {
            ToastUtils.show(this,
                    getString(R.string.cash_parameter_is_empty));
            onCancel();
        }
        // The callback comes from the static holder, not the intent, so the embedding app has to
        // set CashAppInfo.payCallBack before launching; with it null the screen closes.
        payCallBack = CashAppInfo.payCallBack;
        if (payCallBack == null) {
            ToastUtils.show(this,
                    getString(R.string.cash_parameter_callback_is_empty));
            onCancel();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Forces the window to full width and height whatever size the theme would give it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView = findViewById(R.id.lav_normal_loading);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        confirmPayModel = new ConfirmPayModel();
        confirmPayModel.type = ConfirmPayModel.TYPE.PAY_CONFIRM;
        PayManager payManager = new PayManager(confirmPayModel, this, this, payCallBack);
        payPresenter = payManager.getPayPresenter();
        confirmPayModel.input = payPresenter.createPayLayoutInput(bizOrderId, bizId, prePayOrderId);
        payPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so events posted while the screen is
        // paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent event) {
        if (event instanceof PayErrorEvent) {
            ToastUtils.show(this, ((PayErrorEvent) event).errorMessage);
            CashAppInfo.payCallBack = null;
            onCancel();
        } else if (event instanceof PayJumpPageEvent) {
            PayJumpPageEvent jumpPageEvent = (PayJumpPageEvent) event;
            payCallBack.jumpOtherPage(jumpPageEvent.pageCode);
            CashAppInfo.payCallBack = null;
            onCancel();
        }
    }

    /**
     * The remaining PayWayView callbacks in this class, except onFinish, onRetry, onCancel,
     * isActive and onPayLayout, are no-ops on this screen.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void onFinish() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loop(true);
            loadingView.playAnimation();
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onRetry() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onPayLayout(PayLayoutOutput payLayoutOutput) {
        if (payLayoutOutput == null) {
            payPresenter.payResultCallBack(-1, 0,
                    getString(R.string.cash_order_no_pay_way));
            onCancel();
        } else {
            Intent intent = new Intent();
            intent.putExtra("pay_sdk_parameter", payConfig);
            if (payLayoutOutput.cashierType == 1) {
                intent.setClass(this, HalfPayActivity.class);
            } else {
                intent.setClass(this, FullPayWayChooseActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPayWaySelected(PayWay payWay, List<QuotaPayOutput> quotaPayOutputs) {

    }

    @Override
    public void onNeedPass(NeedPassOutput needPassOutput) {

    }

    @Override
    public void onPayFailed(String failMsg) {

    }

    @Override
    public void onPayMessage(String message) {

    }

    @Override
    public void onPayResult(PayResult payResult) {

    }

    @Override
    public void onProcessing(String processMsg) {

    }
}
