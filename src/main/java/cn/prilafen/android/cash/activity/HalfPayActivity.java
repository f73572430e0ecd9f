/*
 * Runs a half-screen payment flow. It reads payment parameters from the launching Intent into
 * inherited order fields and static app and location holders, builds a ConfirmPayModel and a
 * presenter from PayManager, and creates the page switcher only when the presenter delivers the
 * pay layout to onPayLayout. After that, EventBus events handled in onMessageEvent rebuild request
 * inputs on payModel and call the presenter, and the presenter answers through the PayWayView
 * callbacks. Third-party payments set waitingThirdPay, so onResume and onRestart notify the server
 * or query the result instead of restarting the presenter. The activity closes through onCancel,
 * and onDestroy clears the shared callback.
 */
package cn.prilafen.android.cash.activity;

import android.animation.Animator;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.CashAppInfo;
import cn.prilafen.android.cash.adapter.FragmentSwitcher;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.component.AbstractPayPresenter;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayManager;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.cash.event.CashBaseEvent;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.event.PayRequestEvent;
import cn.prilafen.android.cash.event.ThirdPayResultEvent;
import cn.prilafen.android.cash.fragment.ChangeDefaultDebitPayFragment;
import cn.prilafen.android.cash.fragment.ConfirmPayFragment;
import cn.prilafen.android.cash.fragment.PayMsgCodeFragment;
import cn.prilafen.android.cash.fragment.PayPasswordFragment;
import cn.prilafen.android.cash.fragment.StageFragment;
import cn.prilafen.android.cash.location.LocationInfo;
import cn.prilafen.android.cash.track.TrackUtils;
import cn.prilafen.android.cash.util.NumberUtils;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.util.ToastUtils;
import cn.prilafen.android.cash.callback.PayWayView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 半屏支付页面
 */
public class HalfPayActivity extends CashPayBaseActivity implements PayWayView {
    /**
     * The five page fragments are created in initPresenter but are handed to the switcher only in
     * onPayLayout. They go in the order confirm (0), change card (1), password (2), stage (3) and
     * SMS code (4), and every switchPage index in this class refers to that order.
     */
    private ConfirmPayFragment confirmPayFragment; // 支付方式页
    private PayPasswordFragment payPasswordFragment; // 支付密码页
    private PayMsgCodeFragment payMsgCodeFragment; // 短信验证码页
    private ChangeDefaultDebitPayFragment changeDebitFragment;    // 选择银行卡支付页
    private StageFragment stageFragment;   // 分期支付页

    /**
     * Null until the first onPayLayout. Until then switchPage does nothing, and onBackPressed
     * treats the current page as pageCode.
     */
    private FragmentSwitcher pageAdapter; // 多fragment切换adapter
    private AbstractPayPresenter payPresenter; // 支付业务 presenter
    private PayCallBack payCallBack; // 支付回调
    private ConfirmPayModel payModel; // 请求数据封装
    /**
     * Starts null. It is set from the presenter's default in onPayLayout or from event pay ways,
     * and onNeedPass overwrites its payChannel and payMethod in place.
     */
    private PayWay selectedPayWay; // 当前选中的支付方式

    private BfPaySdkConfig sdkConfig; // 支付参数
    /**
     * Starting page taken from the parameters. It is also the home page for back navigation: back
     * returns to it, and only a back press on that page leaves the activity.
     */
    private int pageCode = 0;   // 初始页码
    /**
     * Guards onPayLayout so the switcher and fragment data are set up once. Later layout loads,
     * for example from presenter.start on a later resume, only refresh payAmount and root
     * visibility.
     */
    private boolean firstShow = true;  // 是否第一次显示支付主页
    /**
     * Set true by onError's overlay and cleared by hideLoading, onPayFailed, onProcessing and
     * onPayMessage. While it is true, a back press on the home page opens the quit dialog instead
     * of cancelling.
     */
    private boolean loading; // 是否是loading状态
    /**
     * Set by startThirdPay and cleared when the card-change page is opened. While it is true,
     * onResume polls or notifies instead of calling presenter.start.
     */
    private boolean waitingThirdPay; // 是否在等待三方支付回调
    /**
     * Reset to 0 by startThirdPay and set from each ThirdPayResultEvent. onResume and onRestart
     * notify the server only while it is still 0, meaning no result event has arrived.
     */
    private int thirdPayStatus = 0;        // 三方返回的支付状态

    private LinearLayout loadingContainer; // 加载容器
    private FrameLayout payContainer; // 支付页面容器
    private RelativeLayout rootLayout;

    private LinearLayout successContainer; // 支付成功容器
    private RelativeLayout loadingLayout; // loading层容器
    private LottieAnimationView loadingAnimView; // loading层 loading动画
    private LottieAnimationView successAnimView; // loading层 支付成功动画
    private LottieAnimationView normalLoadingView; // 正常loading动画
    private TextView loadingText; // loading层 提示文字


    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.cash_activity_pay_sdk;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    /**
     * 初始化传送参数
     */
    @Override
    protected void initData() {
        super.initData();

        // A null Intent leaves sdkConfig null, which the check below treats the same as a missing
        // extra.
        Intent intent = getIntent();
        if (intent != null) {
            sdkConfig = intent.getParcelableExtra("pay_sdk_parameter");
        }

        // onCancel only calls finish(), so this method does not stop here; the callback check at
        // the end still runs.
        if (sdkConfig == null || sdkConfig.parameter == null) {
            ToastUtils.show(this, getString(AppResources.StringIds.cash_parameter_is_empty));
            onCancel();
        } else {
            // Copies the order ids into inherited fields used later by initPresenter and the event
            // handlers. It also copies device, token and location values into static holders that
            // live beyond this activity.
            PaySdkParameter parameter = sdkConfig.parameter;
            pageCode = parameter.pageCode;
            bizOrderId = parameter.bizOrderId;
            prePayOrderId = parameter.prePayOrderId;
            bizId = parameter.bizId;

            // 应用信息
            CashAppInfo.setPhoneNumber(parameter.phoneNumber);
            CashAppInfo.setToken(parameter.token);
            CashAppInfo.setAppVersion(parameter.appVersion);
            CashAppInfo.setAppPValue(parameter.appPValue);
            CashAppInfo.setDeviceId(parameter.deviceId);
            CashAppInfo.setDeviceIdSm(parameter.deviceIdSm);

            // 定位信息
            LocationInfo.latitude =  NumberUtils.parseDouble(parameter.lat);
            LocationInfo.longitude = NumberUtils.parseDouble(parameter.lon);
            LocationInfo.setProvince(parameter.locateProvince);
            LocationInfo.setCity(parameter.locateCity);
            LocationInfo.setDistrict(parameter.locateDistrict);
            LocationInfo.setStreet(parameter.locateStreet);

            // Both ids are required. A missing bizId alone does not close the page.
            if (StringUtils.isEmpty(bizOrderId) || StringUtils.isEmpty(prePayOrderId)) {
                ToastUtils.show(this, getString(AppResources.StringIds.cash_parameter_order_is_empty));
                onCancel();
            }
        }

        // The callback is read from the static CashAppInfo slot, which onDestroy sets back to
        // null. Each launch therefore needs it set again before this runs.
        payCallBack = CashAppInfo.payCallBack;
        if (payCallBack == null) {
            ToastUtils.show(this, getString(AppResources.StringIds.cash_parameter_callback_is_empty));
            onCancel();
        }
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();

        TrackUtils.trackEvent(this, "", "");
        // Forces the window to full width and height in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        normalLoadingView = (LottieAnimationView) findViewById(AppResources.ViewIds.lav_normal_loading);

        loadingLayout = (RelativeLayout) findViewById(AppResources.ViewIds.loading_layout);
        loadingAnimView = (LottieAnimationView) findViewById(AppResources.ViewIds.animation_loading);

        loadingContainer = (LinearLayout) findViewById(AppResources.ViewIds.ll_loading);
        loadingText = (TextView) findViewById(AppResources.ViewIds.tv_loading);
        successAnimView = (LottieAnimationView) findViewById(AppResources.ViewIds.animation_success);

        successContainer = (LinearLayout) findViewById(AppResources.ViewIds.ll_success);
        payContainer = (FrameLayout) findViewById(AppResources.ViewIds.fl_pay_layout);
        rootLayout = (RelativeLayout) findViewById(AppResources.ViewIds.rl_root_layout);

        TextView titleView = (TextView) findViewById(AppResources.ViewIds.tv_dialog_title);
        titleView.setText(getString(AppResources.StringIds.cash_confirm_to_pay));
        View closeBtn = findViewById(AppResources.ViewIds.iv_dialog_close);
        // Clicks are routed through onClick, which opens the quit dialog for this view.
        closeBtn.setOnClickListener(this);

    }

    /**
     * 初始化fragments
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();

        payModel = new ConfirmPayModel();
        payModel.type = ConfirmPayModel.TYPE.PAY_CONFIRM;
        // The single presenter returned here is shared with the confirm, password and SMS
        // fragments and receives this activity as its view.
        payPresenter = new PayManager(payModel, this, this,
                payCallBack).getPayPresenter();

        payModel.selectAble = true;
        payModel.input = payPresenter.createPayLayoutInput(bizOrderId, bizId, prePayOrderId);
        // selectedPayWay is still null at this point because it is only assigned once the layout
        // arrives. The page-2 event rebuilds this input with the chosen way.
        payModel.needPassInput = payPresenter.createNeedPassInput(selectedPayWay, buildLoanParams("", "", 0));
        payModel.forgetPassInput = payPresenter.createPayForgetPassInput(this, bizId);
        // payAmount has not yet been read from orderInfo. The page-3 event rebuilds this input, so
        // the amount from onPayLayout is used.
        payModel.quotaPayInput = payPresenter.createQuotaPayInput(bizOrderId, payAmount, bizId);

        confirmPayFragment = new ConfirmPayFragment();
        confirmPayFragment.setPresenter(payPresenter);
        changeDebitFragment = new ChangeDefaultDebitPayFragment();

        payPasswordFragment = new PayPasswordFragment();
        payPasswordFragment.setPayPresenter(payPresenter);
        payMsgCodeFragment = new PayMsgCodeFragment();
        payMsgCodeFragment.setPayPresenter(payPresenter);
        stageFragment = new StageFragment();
    }

    /**
     * 在此处注册EventBus
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so events reach this activity only while it
        // is resumed. Events posted while it is paused are not delivered here.
        EventBus.getDefault().register(this);

        if (payPresenter != null) {
            // Returning while a third-party payment is pending takes one of two paths. With
            // payType 3, channel 137 and no result event yet, the server is notified with status
            // 0. With payType 2 and payCatagory 1, the result is queried. Any other way does
            // nothing.
            if (waitingThirdPay) {
                // 微信支付返回时通知服务端支付结果 支付宝h5形式则查询支付结果
                if (payModel != null && thirdPayStatus == 0
                        && selectedPayWay != null && selectedPayWay.payType == 3 && selectedPayWay.payChannel == 137) {
                    payModel.payResultInput = payPresenter.createThirdPayResultInput(selectedPayWay, payPresenter.getOutTradeNo(),
                            payAmount, 0);
                    payPresenter.noticeServiceThirdPayResult(false);
                } else if (selectedPayWay != null
                        && selectedPayWay.payType == 2 && selectedPayWay.payCatagory == 1) {
                    payPresenter.queryThirdPayResult();
                }


            } else {
                // Starting the presenter leads to onPayLayout, where firstShow keeps the switcher
                // from being rebuilt on later resumes.
                payPresenter.start();
            }
        }


    }

    /**
     * onResume中已注册EventBus在此处解注册
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the static callback so it is not kept after this activity ends; initData checks
        // it again on the next launch.
        CashAppInfo.payCallBack = null;
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onResume when the user comes back to the activity. A payType 2 way
        // with channel 136 and payCatagory 1 therefore gets a server notice here and then a result
        // query in onResume.
        if (payPresenter != null && waitingThirdPay) {
            // 支付宝支付返回时重新请求服务端状态
            if (payModel != null && thirdPayStatus == 0
                    && selectedPayWay != null && selectedPayWay.payType == 2 && selectedPayWay.payChannel == 136) {
                payModel.payResultInput = payPresenter.createThirdPayResultInput(selectedPayWay, payPresenter.getOutTradeNo(),
                        payAmount, 0);
                payPresenter.noticeServiceThirdPayResult(false);
            }
        }

    }

    /**
     * 返回键事件
     */
    @Override
    public void onBackPressed() {
        // Example with pageCode 0: back on the stage page (3) goes to page 1, and back on page 2
        // goes to page 0. Back on page 0 while loading opens the quit dialog. Otherwise it reports
        // -2 with the cancel text and finishes through super.
        int page;
        if (pageAdapter == null) {
            page = pageCode;
        } else {
            page = pageAdapter.getCurrentIndex();
        }
        if (pageCode != page) {
            if (page == 3) {
                switchPage(1, false);
            } else {
                switchPage(pageCode, false);
            }
        } else {
            if (loading) {
                payPresenter.showQuitDialog();
            } else {
                payPresenter.payResultCallBack(-2, 0,
                    getString(AppResources.StringIds.cash_user_cancel));
                super.onBackPressed();
            }
        }
    }

    /**
     * 点击事件
     * @param view 点击的view
     */
    @Override
    public void onClick(View view) {
        // The close button opens the quit dialog whether or not loading is set, unlike the back
        // key on the home page.
        if (view.getId() == AppResources.ViewIds.iv_dialog_close) {
            payPresenter.showQuitDialog();
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 closes the activity, and only for result code 2 or RESULT_OK.
        if (requestCode == 1 && (resultCode == 2 || resultCode == RESULT_OK)) {
            onCancel();
        }
    }

    /**
     * Delivered on the main thread. The handler subscribes to the base type and branches on the
     * concrete event class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent cashBaseEvent) {
        if (cashBaseEvent instanceof PageSwitchEvent) { // 页面切换
            PageSwitchEvent event = (PageSwitchEvent) cashBaseEvent;
            // Copied from every page-switch event, so an event without a code clears any earlier
            // one.
            smsCode = event.smsCode;
            if (event.isOpen) { // true打开子页 false回到上级页
                if (event.pageConstant == 1) {  // 更换付款方式页
                    if (changeDebitFragment != null) {
                        changeDebitFragment.setSelectedPayWay(event.payWay);
                        changeDebitFragment.setErrorMessage("");
                    }
                    switchPage(1, true);
                    // Leaving the third-party wait here lets the next onResume restart the
                    // presenter.
                    waitingThirdPay = false;

                } else if (event.pageConstant == 2) {  // 加载是否需要密码
                    // Rebuilt so the need-password request uses the pay way selected now rather
                    // than the null one from initPresenter.
                    payModel.needPassInput = payPresenter.createNeedPassInput(selectedPayWay, buildLoanParams("", "", 0));
                    payPresenter.loadNeedPasswordData();

                } else if (event.pageConstant == 0) { // 三方支付
                    // The way is stored before the confirm input is built because startThirdPay
                    // reads selectedPayWay.
                    selectedPayWay = event.payWay;
                    payModel.payInput = payPresenter.createPayConfirmInput(this, selectedPayWay, buildLoanParams("", "", 0));
                    startThirdPay();
                } else if (event.pageConstant == 3) { // 加载分期信息
                    if (event.payWay != null) {
                        selectedPayWay = event.payWay;
                    }
                    // The event's pay way replaces the selection only when present, so a null way
                    // reuses the previous selection.
                    payModel.quotaPayInput = payPresenter.createQuotaPayInput(bizOrderId, payAmount, bizId);
                    payPresenter.loadQuotaPayInfo(selectedPayWay);
                }
            } else {
                // First builds an input with loan parameters from the selected way. When a
                // password was entered, that input is replaced with one built from pay parameters;
                // an empty password keeps it and returns to page 0.
                if (event.pageConstant == 2) { // 密码支付页面点击下一步
                    if (payModel != null && selectedPayWay != null) {
                        payPassword = event.psw;
                        payModel.payInput = payPresenter.createPayConfirmInput(this, selectedPayWay,
                                buildLoanParams(selectedPayWay.catalogCode, selectedPayWay.loanChannel, selectedPayWay.tenor));
                    }
                    if (!StringUtils.isEmpty(payPassword)) {
                        if (needSmsCode) { // 需要短信验证码
                            // passwordType 3 maps to 5 when an SMS code is needed, and any other
                            // value maps to 6. Without SMS, passwordType itself is used.
                            int smsPasswordType = passwordType == 3 ? 5 : 6;
                            payModel.payInput = payPresenter.createPayConfirmInput(this, selectedPayWay, buildPayParams(selectedPayWay, smsPasswordType));
                        } else { // 只输密码支付
                            payModel.payInput = payPresenter.createPayConfirmInput(this, selectedPayWay, buildPayParams(selectedPayWay, passwordType));
                        }
                        payPresenter.setRequestModel(payModel);
                        // A missing pay way sends card bin id 0.
                        payPresenter.sendPayRequest(selectedPayWay == null ? 0 : selectedPayWay.cardBinId, payPassword);
                    } else {
                        switchPage(0, false);
                    }
                } else if (event.pageConstant == 1) { // 选中支付方式
                    if (event.payWay != null && confirmPayFragment != null) {
                        selectedPayWay = event.payWay;
                        confirmPayFragment.setSelectedPayWay(selectedPayWay);
                    }
                    switchPage(0, false);
                } else if (event.pageConstant == 0) { // 无可用付款方式
                    // -2 is the same code the back key reports for a user cancel, here with the
                    // no-pay-way message.
                    payPresenter.payResultCallBack(-2, 0,
                            getString(AppResources.StringIds.cash_order_no_pay_way));
                    onCancel();
                } else if (event.pageConstant == 3) { // 分期页返回
                    // Returning from the stage page with a way selects it and shows page 0.
                    // Without a way it shows page 1.
                    if (event.payWay != null && confirmPayFragment != null) {
                        selectedPayWay = event.payWay;
                        confirmPayFragment.setSelectedPayWay(selectedPayWay);
                        switchPage(0, false);
                    } else {
                        switchPage(1, false);
                    }
                } else if (event.pageConstant == 6) { // 短信验证码页返回
                    // With an SMS code, the request is sent with type 4 and the password stored
                    // from the earlier password page.
                    if (!TextUtils.isEmpty(smsCode)) {  // 验证码
                        payModel.payInput = payPresenter.createPayConfirmInput(this, selectedPayWay, buildPayParams(selectedPayWay, 4));
                        payPresenter.setRequestModel(payModel);
                        payPresenter.sendPayRequest(selectedPayWay == null ? 0 : selectedPayWay.cardBinId, payPassword);
                    } else {
                        // Without a code, the event decides between reloading the order status and
                        // returning to page 0.
                        if (event.canLoadpayStatus) {
                            payPresenter.loadOrderStatus();
                        } else {
                            switchPage(0, false);
                        }
                    }
                }
            }
        } else if (cashBaseEvent instanceof PayErrorEvent) { // 支付失败
            PayErrorEvent payErrorEvent = (PayErrorEvent) cashBaseEvent;
            // Only error page codes 2 and 1 are handled. Any other page code leaves the current
            // page unchanged.
            if (payErrorEvent.pageCode == 2) {  // 密码页面
                switchPage(2, true);
                if (payPasswordFragment != null) {
                    payPasswordFragment.setErrorMessage(payErrorEvent.errorMessage);
                }
            } else if (payErrorEvent.pageCode == 1) {  // 更换银行卡页面
                switchPage(1, true);
                if (changeDebitFragment != null) {
                    changeDebitFragment.setSelectedPayWay(selectedPayWay);
                    changeDebitFragment.setErrorMessage(payErrorEvent.errorMessage);
                }
            }

        } else if (cashBaseEvent instanceof PayJumpPageEvent) { // 跳转到其它页面
            PayJumpPageEvent event = (PayJumpPageEvent) cashBaseEvent;
            // Page jumps are delegated to the host through the callback; nothing changes here.
            payCallBack.jumpOtherPage(event.pageCode);
        } else if (cashBaseEvent instanceof ThirdPayResultEvent) { // 第三方支付结果返回
            ThirdPayResultEvent resultEvent = (ThirdPayResultEvent) cashBaseEvent;
            // Any status is recorded, and a non-zero value stops onResume and onRestart from
            // sending their own notice. Status 5 hides the loading and shows a cancel toast, 4
            // only hides the loading, and 1 or 2 notify the server with true. Other values are
            // only recorded.
            thirdPayStatus = resultEvent.payStatus;
            if (resultEvent.payStatus == 5) {
                hideLoading();
                ToastUtils.show(this, getString(AppResources.StringIds.cash_pay_cancel));
            } else if (resultEvent.payStatus == 4) {
                hideLoading();
            } else if (resultEvent.payStatus == 1
                    || resultEvent.payStatus == 2) {
                // 通知服务端三方支付结果
                payModel.payResultInput = payPresenter.createThirdPayResultInput(selectedPayWay, payPresenter.getOutTradeNo(),
                        payAmount, resultEvent.payStatus);
                payPresenter.noticeServiceThirdPayResult(true);
            }
        } else if (cashBaseEvent instanceof PayRequestEvent) {
            PayRequestEvent event = (PayRequestEvent) cashBaseEvent;
            // Only request type 2 is acted on.
            if (event.requestType == 2) { // 发送绑卡验证码
                payPresenter.sendBindMsgCode(selectedPayWay, buildBindCardParams(selectedPayWay));
            }
        }
    }

    /**
     * 加载付款方式回调
     */
    @Override
    public void onPayLayout(PayLayoutOutput data) {
        // A null layout reports -1, unlike the -2 used for user cancel, and closes the activity.
        if (data == null) {
            payPresenter.payResultCallBack(-1, 0,
                getString(AppResources.StringIds.cash_order_no_pay_way));
            onCancel();
        } else {
            // The root layout becomes visible only once layout data arrives.
            rootLayout.setVisibility(View.VISIBLE);

            List<PayWay> payWays = payPresenter.createPayWayForShow(data.payWayList);
            if (data.orderInfo != null) {
                payAmount = data.orderInfo.amount;
            }
            if (firstShow) {
                selectedPayWay = payPresenter.getDefaultSelectPayWay(payWays);
                confirmPayFragment.setPayLayout(data, payWays);
                changeDebitFragment.setPayWays(payWays);
                // The password page gets back mode only when the flow starts on it.
                payPasswordFragment.setBackMode(pageCode == 2);
                firstShow = false;
                List<Fragment> fragments = new ArrayList<>();
                fragments.add(confirmPayFragment);
                fragments.add(changeDebitFragment);
                fragments.add(payPasswordFragment);
                fragments.add(stageFragment);
                fragments.add(payMsgCodeFragment);
                pageAdapter = new FragmentSwitcher(this, AppResources.ViewIds.fl_pay_layout,
                    fragments);
                // The pending index maps start page 1 to 0 and keeps any other start page. The
                // switcher is then moved to pageCode itself.
                pageAdapter.setPendingIndex(pageCode == 1 ? 0 : pageCode);
                switchPage(pageCode, true);
            }
        }
    }

    /**
     * 加载是否需要密码请求结果
     */
    @Override
    public void onNeedPass(NeedPassOutput data) {
        if (data == null) {
            // A null result only shows a toast and leaves the page as it is.
            ToastUtils.show(this, getString(AppResources.StringIds.cash_network_error));
        } else {
            if (selectedPayWay != null) {
                // Overwrites the channel and method on the selected way, so a later payChannel
                // check in onResume or onRestart sees the server's values.
                selectedPayWay.payChannel = data.payChannel;
                selectedPayWay.payMethod = data.payMethod;
            }
            // Any non-zero smsCodeType means an SMS code is needed.
            needSmsCode = data.smsCodeType != 0;
            // If either CVV or validity is required, the presenter takes over with the credit page
            // and no password step is shown here.
            if (data.creditCVV || data.creditValidity) { //需要输入有效期和cvv2
                payPresenter.jumpToCreditPayPage(this, sdkConfig, payAmount, selectedPayWay, data.creditCVV, data.creditValidity);
            } else {
                // Type 1 pays without showing the password page. Because passwordType was just set
                // to 1, the SMS branch's mapping always yields 6 here.
                if (data.passwordType == 1) {  // 直接发起支付请求
                    passwordType = data.passwordType;
                    if (payModel != null && selectedPayWay != null) {
                        if (needSmsCode) { // 需要短信验证码
                            int passType = passwordType == 3 ? 5 : 6;
                            payModel.payInput = payPresenter.createPayConfirmInput(this, selectedPayWay, buildPayParams(selectedPayWay, passType));
                        } else {
                            payModel.payInput = payPresenter.createPayConfirmInput(this, selectedPayWay, buildPayParams(selectedPayWay, passwordType));
                        }
                        payPresenter.setRequestModel(payModel);
                        payPresenter.sendPayRequest(selectedPayWay == null ? 0 : selectedPayWay.cardBinId, payPassword);
                    } else {
                        ToastUtils.show(this, getString(AppResources.StringIds.cash_network_error));
                    }
                } else if (data.passwordType == 5) {
                    passwordType = data.passwordType;
                    payCallBack.jumpOtherPage(4);
                } else { // 显示密码页
                    TrackUtils.trackEvent(this,
                            "", "");
                    // Any other type is stored as 3, so the password page's later SMS request uses
                    // type 5.
                    passwordType = 3;
                    payPasswordFragment.setErrorMessage("");
                    switchPage(2, true);
                }
            }
            // The SMS hint is set for every non-null result, including after the credit-page jump.
            if (payMsgCodeFragment != null) {
                payMsgCodeFragment.setTipMessage(data.smsCodeHint);
            }
        }

    }

    @Override
    public void onPayWaySelected(PayWay payWay, List<QuotaPayOutput> stageList) {
        // Shows the stage page with the given plans. Without the fragment it only shows a
        // network-error toast.
        if (stageFragment != null) {
            stageFragment.setPayData(payWay, stageList);
            switchPage(3, true);
        } else {
            ToastUtils.show(this, getString(AppResources.StringIds.cash_network_error));
        }
    }

    /**
     * 开始三方支付 支付宝或微信
     */
    private void startThirdPay() {
        // Leaves every flag untouched when there is nothing to pay with or no presenter.
        if (selectedPayWay == null || payPresenter == null) {
            return;
        }
        waitingThirdPay = true;
        // Clears any status from an earlier attempt so the resume-time checks run again.
        thirdPayStatus = 0;
        payModel.thirdPayOrderInput = payPresenter.createThirdPayInput(selectedPayWay, bizOrderId, prePayOrderId, payAmount, bizId);
        // Flags are already set before this switch, so a payType other than 2 or 3 stays marked as
        // waiting without any request being made.
        switch (selectedPayWay.payType) {
            case 2:
                // payType 2 loads a jump URL when payCatagory is 1 and SDK parameters otherwise.
                // The URL case is the one onResume later queries.
                if (selectedPayWay.payCatagory == 1) { // 跳转链接
                    payPresenter.loadAliPayJumpUrl();
                } else {
                    payPresenter.loadAliPayParameter();
                }
                break;
            case 3:
                payPresenter.loadWeChatPayParameter();
                break;
            default:
                break;
        }
    }

    /**
     * 多fragment切换
     * @param page 目标页码
     * @param isOpen true是打开子页 false是回到上级页
     */
    private void switchPage(int page, boolean isOpen) {
        // Does nothing before onPayLayout creates the switcher.
        if (pageAdapter != null) {
            pageAdapter.switchTo(page, isOpen);
        }
    }

    @Override
    public void onError(String message) {
        // Shows the loading overlay rather than an error page. An empty message falls back to the
        // please-wait text, and loading becomes true so the home-page back key opens the quit
        // dialog.
        loading = true;
        loadingLayout.setVisibility(View.VISIBLE);
        payContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        successContainer.setVisibility(View.GONE);
        loadingText.setText(StringUtils.isEmpty(message)
                ? getString(AppResources.StringIds.cash_please_waiting) : message);

        // Looked up again through rootView when the reference from initView is null.
        if (loadingAnimView == null) {
            loadingAnimView = (LottieAnimationView) rootView.findViewById(
                    AppResources.ViewIds.animation_loading);
        }
        loadingAnimView.loop(true);
        loadingAnimView.playAnimation();
    }

    @Override
    public void onPayResult(final PayResult result) {
        // Hides the pay pages and plays the success animation once (loop false). The host callback
        // and finish happen only when that animation ends.
        TrackUtils.trackEvent(this,
                "", "");

        loadingLayout.setVisibility(View.VISIBLE);
        payContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        successContainer.setVisibility(View.VISIBLE);

        if (successAnimView == null) {
            successAnimView = (LottieAnimationView) rootView.findViewById(
                    AppResources.ViewIds.animation_success);
        }
        successAnimView.loop(false);
        successAnimView.playAnimation();

        successAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the animation ends, so the host receives the result before the
                // activity closes.
                payCallBack.payResult(result);
                onCancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void hideLoading() {
        // Restores the pay pages. The animation is cancelled only if it is still running.
        loading = false;
        loadingLayout.setVisibility(View.GONE);
        payContainer.setVisibility(View.VISIBLE);
        if (loadingAnimView != null && loadingAnimView.isAnimating()) {
            loadingAnimView.cancelAnimation();
        }
    }

    @Override
    public void onPayFailed(String message) {
        TrackUtils.trackEvent(this, "", "");

        loading = false;
        loadingLayout.setVisibility(View.GONE);
        payContainer.setVisibility(View.VISIBLE);
        payMessage = message;

        if (payMsgCodeFragment != null) {
            payMsgCodeFragment.resetOnActive();
        }
        switchPage(4, true);

    }

    @Override
    public void onProcessing(String message) {
        // Requests the code with the message stored by onPayFailed or onPayMessage; the message
        // passed to this method is not used.
        loading = false;
        payMsgCodeFragment.requestSmsCode(payMessage, selectedPayWay);
    }

    @Override
    public void onPayMessage(String message) {
        // An empty message keeps the earlier payMessage, but the SMS page still receives the
        // message exactly as passed.
        loading = false;
        if (!TextUtils.isEmpty(message)) {
            payMessage = message;
        }
        payMsgCodeFragment.onSmsSent(message);
    }

    @Override
    public void onFinish() {
        // Shows and loops the normal loading animation; onRetry hides and cancels the same view.
        if (normalLoadingView != null) {
            normalLoadingView.setVisibility(View.VISIBLE);
            normalLoadingView.loop(true);
            normalLoadingView.playAnimation();
        }
    }

    @Override
    public void onRetry() {
        if (normalLoadingView != null) {
            normalLoadingView.setVisibility(View.GONE);
            normalLoadingView.cancelAnimation();
        }
    }

    @Override
    public void onCancel() {
        // Every close path in this class goes through here and ends in finish().
        finish();
    }

    @Override
    public boolean isActive() {
        // Always reports the view as active, whatever the lifecycle state.
        return true;
    }
}
