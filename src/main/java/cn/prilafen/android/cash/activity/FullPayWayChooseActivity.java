/*
 * Runs a cashier screen: it reads the order and session parameters from the launching intent, asks
 * PayPresenter for the order's pay ways, and lets the user pick one and pay. The presenter reports
 * back through the PayLayoutView methods here (onPayLayout, onNeedPass, the result and failure
 * callbacks). Password, SMS code, bank list and result pages are shown one at a time in a bottom
 * panel (fl_pay) over a dim overlay (rl_fragment). While the activity is resumed, EventBus events
 * from those pages come back through onMessageEvent. All paths share selectedPayWay, the
 * paymentStarted, loading and thirdPayStatus flags, and the inherited order fields.
 */
package cn.prilafen.android.cash.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.CashAppInfo;
import cn.prilafen.android.cash.adapter.FullPayWayAdapter;
import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.callback.PayLayoutView;
import cn.prilafen.android.cash.commonview.CountDownView;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.cash.location.LocationInfo;
import cn.prilafen.android.cash.pay.PayPresenter;
import cn.prilafen.android.cash.event.CashBaseEvent;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayErrorEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.event.PayRequestEvent;
import cn.prilafen.android.cash.event.ThirdPayResultEvent;
import cn.prilafen.android.cash.track.TrackUtils;
import cn.prilafen.android.cash.util.DensityUtils;
import cn.prilafen.android.cash.util.NumberUtils;
import cn.prilafen.android.cash.util.SpannableBuilder;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.util.ViewUtils;
import cn.prilafen.android.cash.util.ToastUtils;
import cn.prilafen.android.cash.fragment.CashBaseFragment;
import cn.prilafen.android.cash.fragment.FullBankChangeFragment;
import cn.prilafen.android.cash.fragment.LoadingAnimFragment;
import cn.prilafen.android.cash.fragment.PayMsgCodeFragment;
import cn.prilafen.android.cash.fragment.PayPasswordFragment;
import cn.prilafen.android.cash.statusbar.StatusBarBuilder;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adapter row clicks and actions, count-down expiry and presenter callbacks all arrive on this one
 * instance, so they all read and write the same selection and flag fields below.
 */
public class FullPayWayChooseActivity extends CashPayBaseActivity implements
        FullPayWayAdapter.PayWayActionListener, OnItemClickListener, CountDownView.CountDownListener,
        PayLayoutView {

    /**
     * Set by startPay and cleared by onItemClick. onResume uses it to choose between reloading the
     * pay layout and following up on a payment that has already started.
     */
    private boolean paymentStarted = false;
    /**
     * False while a panel animation is running. animatePayPanel skips any request made during that
     * time, so the overlay can change visibility while the panel does not.
     */
    private boolean animationIdle = true;
    /**
     * Only onError sets this to true. While it is true, back press, overlay taps and page-close
     * events open the leave dialog or are ignored instead of hiding the panel. Each result or
     * failure callback clears it.
     */
    private boolean loading = false;
    private CountDownView countDownView;
    private TextView payAmountText;
    private RecyclerView payWayListView;
    private Button confirmButton;
    private RelativeLayout fragmentContainer;
    /**
     * The page last put into the panel. hidePayFragment removes exactly this fragment, so every
     * show path assigns it before calling showFragment.
     */
    private CashBaseFragment currentFragment;
    private PayPresenter presenter;
    private FullPayWayAdapter payWayAdapter;
    /**
     * Created in initPresenter and reused for every result. Each result callback re-creates it if
     * it is null.
     */
    private LoadingAnimFragment loadingFragment;
    private BfPaySdkConfig sdkConfig;
    private PayLayoutOutput payLayoutOutput;
    /**
     * Set by the default pick in onPayLayout, by onItemClick, by request 2 in onActivityResult and
     * by page event 1. onNeedPass overwrites its payChannel and payMethod in place.
     */
    private PayWay selectedPayWay;
    private PayCallBack payCallBack;
    /**
     * The last successful result. When the result page closes (page 5), it is passed to
     * payCallBack; without it, presenter.finishWithResult is used instead.
     */
    private PayResult payResult;
    /**
     * Reset to 0 by startPay and overwritten by each ThirdPayResultEvent. onRestart and onResume
     * submit the third-party result only while it is still 0.
     */
    private int thirdPayStatus = 0;
    private RelativeLayout remainTimeLayout;
    private FrameLayout payContainer;
    private LottieAnimationView loadingAnimView;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.cash_activity_pay_way_choose;
    }

    @Override
    protected void initStatusBar(StatusBarBuilder builder) {
        builder.setTitleView(AppResources.ViewIds.include_title)
                .setDarkFont(true, 1.0F)
                .apply();
        ((TextView) findViewById(AppResources.ViewIds.cash_tv_header_title))
                .setText(getString(AppResources.StringIds.cash_cashier));
    }

    /**
     * Copies the order ids into inherited fields, and the session, device and location values into
     * the static CashAppInfo and LocationInfo holders. onCancel only calls finish(), so the
     * remaining steps still run after a failed check.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            sdkConfig = intent.getParcelableExtra("pay_sdk_parameter");
        }

        if (sdkConfig != null && sdkConfig.parameter != null) {
            PaySdkParameter parameter = sdkConfig.parameter;
            bizOrderId = parameter.bizOrderId;
            prePayOrderId = parameter.prePayOrderId;
            bizId = parameter.bizId;
            CashAppInfo.setPhoneNumber(parameter.phoneNumber);
            CashAppInfo.setToken(parameter.token);
            CashAppInfo.setAppVersion(parameter.appVersion);
            CashAppInfo.setAppPValue(parameter.appPValue);
            CashAppInfo.setDeviceId(parameter.deviceId);
            CashAppInfo.setDeviceIdSm(parameter.deviceIdSm);
            LocationInfo.latitude = NumberUtils.parseDouble(parameter.lat);
            LocationInfo.longitude = NumberUtils.parseDouble(parameter.lon);
            LocationInfo.setProvince(parameter.locateProvince);
            LocationInfo.setCity(parameter.locateCity);
            LocationInfo.setDistrict(parameter.locateDistrict);
            LocationInfo.setStreet(parameter.locateStreet);

            // Both order ids are required; if either is empty, a toast is shown and the screen
            // closes.
            if (StringUtils.isEmpty(bizOrderId) || StringUtils.isEmpty(prePayOrderId)) {
                ToastUtils.show(this, getString(AppResources.StringIds.cash_parameter_order_is_empty));
                onCancel();
            }
        } else {
            ToastUtils.show(this, getString(AppResources.StringIds.cash_parameter_is_empty));
            onCancel();
        }

        //校验回调是否设置
        payCallBack = CashAppInfo.payCallBack;
        // The callback must already be in CashAppInfo before launch. onDestroy clears it, so each
        // launch needs it set again.
        if (payCallBack == null) {
            ToastUtils.show(this, getString(AppResources.StringIds.cash_parameter_callback_is_empty));
            onCancel();
        }
    }

    /**
     * Must run before initPresenter, which attaches the adapter to the list found here. The
     * count-down listener routes expiry to countDownFinish.
     */
    @Override
    protected void initView() {
        super.initView();
        countDownView = (CountDownView) findViewById(AppResources.ViewIds.cdv_left_time);
        countDownView.addCountDownListener(this);
        payAmountText = (TextView) findViewById(AppResources.ViewIds.tv_pay_amount);
        payWayListView = (RecyclerView) findViewById(AppResources.ViewIds.rv_pay_way_list);
        confirmButton = (Button) findViewById(AppResources.ViewIds.btn_confirm);
        fragmentContainer = (RelativeLayout) findViewById(AppResources.ViewIds.rl_fragment);
        remainTimeLayout = (RelativeLayout) findViewById(AppResources.ViewIds.rl_remain_time);
        payContainer = (FrameLayout) findViewById(AppResources.ViewIds.fl_pay);
        loadingAnimView = (LottieAnimationView) findViewById(AppResources.ViewIds.lav_normal_loading);

        // Clicks on the confirm button, the dim overlay and the title back view are handled in
        // onClick.
        setClickListeners(confirmButton, fragmentContainer, findViewById(AppResources.ViewIds.cash_tv_back));
    }

    /**
     * Passes this as both context and view, together with the bizId read in initData, so initData
     * must run first. Row clicks go to onItemClick.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        TrackUtils.trackEvent(this, "", "");
        presenter = new PayPresenter(this, this, bizId);
        payWayAdapter = new FullPayWayAdapter(this);
        payWayAdapter.setItemClickListener((OnItemClickListener) this);
        payWayAdapter.setActionListener((FullPayWayAdapter.PayWayActionListener) this);
        payWayListView.setLayoutManager(new LinearLayoutManager(this));
        payWayListView.setAdapter(payWayAdapter);
        loadingFragment = new LoadingAnimFragment();
    }

    /**
     * Covers returning after a payment with payType 2 and payChannel 136 when no
     * ThirdPayResultEvent has reported a status (thirdPayStatus still 0).
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The presenter is null if initPresenter never ran.
        if (presenter == null) return;
        if (paymentStarted && thirdPayStatus == 0
                && selectedPayWay != null && selectedPayWay.payType == 2
                && selectedPayWay.payChannel == 136) {
            presenter.submitThirdPayResult(false, selectedPayWay, payAmount,
                    buildPayParams(selectedPayWay));
        }
    }

    /**
     * Registration comes before the presenter check, so it stays paired with the unregister in
     * onPause. Fragment events are therefore handled only while the screen is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (presenter == null) return;
        // Example: payType 2 with payCatagory 1 went to submitUnionOrder in startPay, so coming
        // back here starts query polling. If no payment has started, each resume reloads the
        // layout, and onPayLayout keeps any existing selection.
        if (paymentStarted) {
            if (thirdPayStatus == 0
                    && selectedPayWay != null && selectedPayWay.payType == 3
                    && selectedPayWay.payChannel == 137) {
                presenter.submitThirdPayResult(false, selectedPayWay, payAmount,
                        buildPayParams(selectedPayWay));
            } else if (selectedPayWay != null && selectedPayWay.payType == 2
                    && selectedPayWay.payCatagory == 1) {
                presenter.startQueryPolling(selectedPayWay, buildPayParams(selectedPayWay));
            }
        } else {
            presenter.loadPayLayout(bizOrderId, prePayOrderId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops the count-down and clears the static callback so it is not used after this screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownView != null) {
            countDownView.destroy();
        }
        //生命周期结束，将回调置为空
        CashAppInfo.payCallBack = null;
        super.onDestroy();
    }

    /**
     * For request 1, a result of 2 or RESULT_OK closes the cashier. For request 2, the returned
     * PayWay replaces the selection; its tenor is synced into the adapter before it is marked
     * selected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2 || resultCode == RESULT_OK) {
                onCancel();
            }
        } else if (requestCode == 2 && data != null) {
            PayWay payWay = (PayWay) data.getSerializableExtra("");
            if (payWay != null && payWayAdapter != null) {
                this.selectedPayWay = payWay;
                payWayAdapter.syncTenor(selectedPayWay);
                payWayAdapter.setSelectedPayType(selectedPayWay);
            }
        }
    }

    /**
     * Runs on the main thread and dispatches on the event's subclass. Page-switch events with
     * isOpen false report that a panel page is closing, and pageConstant says which page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent event) {
        if (event instanceof PageSwitchEvent) {
            PageSwitchEvent _event = (PageSwitchEvent) event;
            if (!_event.isOpen) {
                if (loading) {
                    presenter.showLeaveDialog();
                    return;
                }
                // The SMS code is stored in the inherited field before buildPayParams is called.
                smsCode = _event.smsCode;
                // Page 6 with a code confirms with trigger type 4. Page 6 without a code falls
                // through to the else branch: the panel is hidden and polling starts if
                // canLoadpayStatus is set.
                if (_event.pageConstant == 6 && !TextUtils.isEmpty(smsCode)) {
                    //确认支付
                    presenter.confirmPay(selectedPayWay, buildPayParams(selectedPayWay, 4));
                } else {
                    hidePayFragment();
                    //输入密码
                    payPassword = _event.psw;
                    // Example: onNeedPass's fallback branch set passwordType to 3, and the
                    // password page closes with a password while needSmsCode is true, so the
                    // trigger type is 5. For any other passwordType it is 6.
                    if (_event.pageConstant == 2 && !TextUtils.isEmpty(payPassword)) {
                        if (needSmsCode) {
                            int triggerType = passwordType != 3 ? 6 : 5;
                            presenter.confirmPay(selectedPayWay, buildPayParams(selectedPayWay, triggerType));
                        } else {
                            presenter.confirmPay(selectedPayWay, buildPayParams(selectedPayWay));
                        }
                    } else if (_event.pageConstant == 1) {
                        if (_event.payWay != null && payWayAdapter != null) {
                            this.selectedPayWay = _event.payWay;
                            payWayAdapter.setSelectedPayType(selectedPayWay);
                        }
                    } else if (_event.pageConstant == 5) {
                        if (payResult != null) {
                            payCallBack.payResult(payResult);
                        } else {
                            presenter.finishWithResult(_event.loadResult, 0, "");
                        }
                        onCancel();
                    } else if (_event.pageConstant == 6) {
                        if (_event.canLoadpayStatus) {
                            //调用查询
                            presenter.startPayPolling(selectedPayWay, buildPayParams(selectedPayWay));
                        }
                    }
                }
            }
        } else if (event instanceof PayJumpPageEvent) {
            PayJumpPageEvent _event = (PayJumpPageEvent) event;
            payCallBack.jumpOtherPage(_event.pageCode);
            // pageCode is compared as an Integer, so only an Integer 3 also closes the panel.
            if (_event.pageCode instanceof Integer && (Integer) _event.pageCode == 3) {
                hidePayFragment();
            }
        } else if (event instanceof PayErrorEvent) {
            loading = false;
            PayErrorEvent _event = (PayErrorEvent) event;
            // A fresh password page is shown in back mode, carrying the error text.
            if (_event.pageCode == 2) {
                currentFragment = new PayPasswordFragment();
                showFragment(currentFragment);
                PayPasswordFragment frag = (PayPasswordFragment) currentFragment;
                frag.setBackMode(true);
                frag.setErrorMessage(_event.errorMessage);
            }
        } else if (event instanceof PayRequestEvent) {
            PayRequestEvent _event = (PayRequestEvent) event;
            if (_event.requestType == 1) {
                presenter.loadForgetPasswordRequest();
            } else if (_event.requestType == 2) {
                presenter.sendSmsCode(selectedPayWay, buildPayParams(selectedPayWay));
            }
        } else if (event instanceof ThirdPayResultEvent) {
            ThirdPayResultEvent _event = (ThirdPayResultEvent) event;
            // Storing a nonzero status stops the follow-up submits in onRestart and onResume.
            // Statuses 5 and 4 close the panel, status 5 also shows a cancel toast, statuses 1 and
            // 2 submit the result, and any other value is only recorded.
            thirdPayStatus = _event.payStatus;
            if (_event.payStatus == 5) {
                hideLoading();
                ToastUtils.show(this, getString(AppResources.StringIds.cash_pay_cancel));
            } else if (_event.payStatus == 4) {
                hideLoading();
            } else if (_event.payStatus == 1 || _event.payStatus == 2) {
                presenter.submitThirdPayResult(false, selectedPayWay, payAmount,
                        buildPayParams(selectedPayWay));
            }
        }
    }

    /**
     * The only callback that sets loading to true. It shows the shared loading page with load
     * result 0 and the message.
     */
    @Override
    public void onError(String message) {
        loading = true;
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        showFragment(currentFragment);
        loadingFragment.setLoadResult(0, message);
    }

    @Override
    public void onPayResult(PayResult result) {
        payResult = result;
        loading = false;
        //展示支付结果页面
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        if (!loadingFragment.isAdded()) {
            // a pay confirmed with the SMS code comes from that page: the result panel replaces it
            showFragment(loadingFragment);
        }
        loadingFragment.setLoadResult(1, getString(AppResources.StringIds.cash_pay_success));
    }

    /**
     * Same flow as onPayResult, but the page gets load result 2 and the failure message.
     */
    @Override
    public void onErrorCode(String message, int errorCode) {
        loading = false;
        //展示支付结果页面
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        if (!loadingFragment.isAdded()) {
            // a failure found by the pay state query after Alipay or WeChat has no panel open yet
            showFragment(loadingFragment);
        }
        loadingFragment.setLoadResult(2, message);
    }

    @Override
    public void hideLoading() {
        loading = false;
        hidePayFragment();
    }

    /**
     * Shows the Lottie view and plays it in a loop until onRetry hides it.
     */
    @Override
    public void onFinish() {
        if (loadingAnimView != null) {
            loadingAnimView.setVisibility(View.VISIBLE);
            loadingAnimView.loop(true);
            loadingAnimView.playAnimation();
        }
    }

    @Override
    public void onRetry() {
        if (loadingAnimView != null) {
            loadingAnimView.setVisibility(View.GONE);
            loadingAnimView.cancelAnimation();
        }
    }

    /**
     * Every path in this class that closes the cashier goes through here.
     */
    @Override
    public void onCancel() {
        finish();
    }

    /**
     * Back press with no panel open also opens the leave dialog, not only back press while
     * loading.
     */
    @Override
    public void onBackPressed() {
        //未在加载中，并且支付面板可见
        if (!loading && fragmentContainer != null
                && fragmentContainer.getVisibility() == View.VISIBLE) {
            hidePayFragment();
        } else {
            presenter.showLeaveDialog();
        }
    }

    /**
     * Confirm with payType 1 or payChannel 141 first asks checkNeedPass, whose answer arrives in
     * onNeedPass; other ways start paying at once. Repeat clicks are blocked for 500 ms after
     * dispatch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.ViewIds.btn_confirm) {
            TrackUtils.trackEvent(this, "", "");
            if (selectedPayWay != null && selectedPayWay.payType == 1) {
                presenter.checkNeedPass(selectedPayWay, buildPayParams(selectedPayWay));
            } else if (selectedPayWay != null && selectedPayWay.payChannel == 141) {
                presenter.checkNeedPass(selectedPayWay, buildPayParams(selectedPayWay));
            } else {
                startPay();
            }
            ViewUtils.preventRepeatClick(confirmButton, 500L);
        } else if (id == AppResources.ViewIds.rl_fragment) {
            if (!loading) {
                hidePayFragment();
            }
        } else if (id == AppResources.ViewIds.cash_tv_back) {
            presenter.showLeaveDialog();
        } else {
            super.onClick(v);
        }
    }

    //在支付面板中显示Fragment
    private void showFragment(CashBaseFragment fragmentCopy) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //替换选中的Fragment
        ft.replace(AppResources.ViewIds.fl_pay, fragmentCopy);
        //提交事务
        ft.commitAllowingStateLoss();
        //显示支付面板
        fragmentContainer.setVisibility(View.VISIBLE);
        animatePayPanel(true, payContainer);
    }

    //隐藏支付面板
    private void hidePayFragment() {
        fragmentContainer.setVisibility(View.GONE);
        animatePayPanel(false, payContainer);
        if (currentFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            //移除Fragment
            ft.remove(currentFragment);
            //提交事务
            ft.commitAllowingStateLoss();
        }
    }

    //支付面板显示/隐藏动画
    private void animatePayPanel(final boolean open, final View target) {
        if (animationIdle) {
            //使用动画显示/隐藏
            Animation anim = AnimationUtils.loadAnimation(this,
                    open ? AppResources.AnimIds.cash_activity_translate_bottom_in
                            : AppResources.AnimIds.cash_activity_translate_bottom_out);
            //设置动画监听事件
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animationIdle = false;
                    target.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!open) {
                        target.setVisibility(View.GONE);
                    }
                    animationIdle = true;
                    target.setEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            //开始动画
            target.setAnimation(anim);
            // Draws the panel above its siblings in the same parent.
            target.bringToFront();
            if (open) {
                //显示支付面板
                target.setVisibility(View.VISIBLE);
            } else {
                target.setVisibility(View.GONE);
            }
        }
    }

    //支付
    private void startPay() {
        if (selectedPayWay == null || presenter == null) {
            return;
        }
        paymentStarted = true;
        thirdPayStatus = 0;
        switch (selectedPayWay.payType) {
            case 3:
                presenter.submitWeChatOrder(selectedPayWay, bizOrderId, prePayOrderId,
                        payAmount);
                break;
            case 2: {
                if (selectedPayWay.payCatagory == 1) {
                    presenter.submitUnionOrder(selectedPayWay, bizOrderId, prePayOrderId,
                            payAmount);
                } else {
                    presenter.submitAlipayOrder(selectedPayWay, bizOrderId, prePayOrderId,
                            payAmount);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * A null output reports -1 with a no-pay-way message and closes. A missing orderInfo leaves
     * payAmount empty. The first load picks a default way; later loads keep the selection and
     * filter the list around it.
     */
    @Override
    public void onPayLayout(PayLayoutOutput output) {
        if (output == null) {
            presenter.finishWithResult(-1, 0,
                    getString(AppResources.StringIds.cash_order_no_pay_way));
            onCancel();
            return;
        }
        payLayoutOutput = output;

        payAmount = (payLayoutOutput.orderInfo == null ? ""
                : payLayoutOutput.orderInfo.amount);
        //显示支付方式
        List<PayWay> list = presenter.toPayWays(output.payWayList);
        if (selectedPayWay == null) {
            selectedPayWay = presenter.pickDefaultWay(list);
        } else {
            list = presenter.filterPayWays(selectedPayWay, list);
        }
        // Shows the currency symbol at 14 dp in red, followed by the amount. The count-down starts
        // from remainSecond.
        if (output.orderInfo != null) {
            //显示应付总额
            SpannableString text = SpannableBuilder.create()
                    .append(getString(AppResources.StringIds.cash_rmb_symbol),
                            DensityUtils.dpToPx(this, 14.0F),
                            ContextCompat.getColor(this, AppResources.ColorIds.red_EB5640))
                    .append(output.orderInfo.amount).build();
            payAmountText.setText(text);
            //显示设置倒计时
            countDownView.initTime(output.orderInfo.remainSecond);
        }
        payWayAdapter.setData(list);
        // 86400 seconds is 24 hours. For example, 90000 hides the count-down row and 3600 shows
        // it; initTime has already been called either way.
        if (output.orderInfo == null || NumberUtils.toLong(output.orderInfo.remainSecond) > 86400) {
            //大于24小时不显示倒计时
            remainTimeLayout.setVisibility(View.GONE);
        } else {
            remainTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any nonzero smsCodeType means an SMS code is needed. If the card needs a CVV or a validity
     * date, the credit-card flow runs instead of the password checks.
     */
    @Override
    public void onNeedPass(NeedPassOutput output) {
        if (selectedPayWay != null) {
            selectedPayWay.payChannel = output.payChannel;
            selectedPayWay.payMethod = output.payMethod;
        }
        needSmsCode = output.smsCodeType != 0;
        if (!output.creditCVV && !output.creditValidity) {
            if (output.passwordType == 1) {
                passwordType = output.passwordType;
                if (needSmsCode) {
                    // passwordType is 1 in this branch, so this always gives 6.
                    int triggerType = passwordType == 3 ? 5 : 6;
                    presenter.confirmPay(selectedPayWay, buildPayParams(selectedPayWay, triggerType));
                } else {
                    presenter.confirmPay(selectedPayWay, buildPayParams(selectedPayWay));
                }
            } else if (output.passwordType == 5) {
                passwordType = output.passwordType;
                payCallBack.jumpOtherPage(4);
            } else {
                TrackUtils.trackEvent(this, "", "");
                // Forced to 3 so that when the password page closes, the SMS case uses trigger
                // type 5.
                passwordType = 3;
                PayPasswordFragment frag = new PayPasswordFragment();
                currentFragment = frag;
                frag.setBackMode(true);
                showFragment(frag);
            }
        } else {
            presenter.startCreditCardPay(this, sdkConfig, payAmount, selectedPayWay,
                    output.creditCVV, output.creditValidity);
        }
    }

    /**
     * Unlike onPayResult, this always replaces the panel content with the result page.
     */
    @Override
    public void onPayResult2(PayResult result) {
        payResult = result;
        loading = false;
        if (loadingFragment == null) {
            loadingFragment = new LoadingAnimFragment();
        }
        currentFragment = loadingFragment;
        showFragment(loadingFragment);
        loadingFragment.setLoadResult(1, getString(AppResources.StringIds.cash_pay_success));
    }

    /**
     * The message is kept for onProcessing. The SMS page is wired to the presenter as its pay
     * callback.
     */
    @Override
    public void onPayFailed(String message) {
        loading = false;
        this.payMessage = message;
        PayMsgCodeFragment frag = new PayMsgCodeFragment();
        frag.setPayCallback(presenter);
        currentFragment = frag;
        frag.setBackMode(true);
        showFragment(frag);
    }

    /**
     * An open SMS page is asked to request a code using the stored payMessage rather than this
     * argument.
     */
    @Override
    public void onProcessing(String message) {
        loading = false;
        if (currentFragment instanceof PayMsgCodeFragment) {
            ((PayMsgCodeFragment) currentFragment).requestSmsCode(payMessage, selectedPayWay);
        } else {
            PayMsgCodeFragment frag = new PayMsgCodeFragment();
            currentFragment = frag;
            frag.setBackMode(true);
            showFragment(frag);
        }
    }

    /**
     * An empty message keeps the previous payMessage, which is then passed to the open SMS page.
     */
    @Override
    public void onPayMessage(String message) {
        loading = false;
        if (!TextUtils.isEmpty(message)) {
            this.payMessage = message;
        }
        if (currentFragment instanceof PayMsgCodeFragment) {
            ((PayMsgCodeFragment) currentFragment).onSmsSent(this.payMessage);
        } else {
            PayMsgCodeFragment frag = new PayMsgCodeFragment();
            currentFragment = frag;
            frag.setBackMode(true);
            showFragment(frag);
        }
    }

    @Override
    public void countDownFinish() {
        presenter.showBillTimeoutDialog();
    }

    /**
     * A payType 4 row with tenor 0 or less starts the installment flow without changing the
     * selection. A payType 1 row with no bank name opens the bank chooser. Any other row,
     * including a null item, becomes the selection and clears paymentStarted.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (payWayAdapter != null) {
            PayWay payWay = payWayAdapter.getItem(position);
            if (payWay != null
                    && payWay.payType == 4
                    && payWay.tenor <= 0) {
                presenter.startFullStagePay(this, sdkConfig, payAmount, payWay);
            } else if (payWay != null
                    && payWay.payType == 1
                    && TextUtils.isEmpty(payWay.bankName)) {
                onSelectBank();
            } else {
                selectedPayWay = payWay;
                payWayAdapter.setSelectedPosition(position);
                paymentStarted = false;
            }
        }
    }

    /**
     * Builds the list from the last layout output, so it needs onPayLayout to have run with a
     * non-null output.
     */
    @Override
    public void onSelectBank() {
        List<PayWay> list = presenter.buildPayWays(payLayoutOutput);
        currentFragment = new FullBankChangeFragment();
        FullBankChangeFragment frag = (FullBankChangeFragment) currentFragment;
        frag.refreshPayWays(selectedPayWay, list);
        showFragment(currentFragment);
    }

    /**
     * Uses the current selection, which may still be null.
     */
    @Override
    public void onSelectInstallment() {
        presenter.startFullStagePay(this, sdkConfig, payAmount, selectedPayWay);
    }
}
