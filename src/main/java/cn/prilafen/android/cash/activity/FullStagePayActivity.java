/*
 * Shows the installment plans available for a quota payment, makes the user accept the chosen
 * plan's contracts, and returns the chosen plan to the caller. initData reads the pay config and
 * payWay from the launching intent and takes the shared pay callback. initPresenter then asks
 * QuotaPresenter for the plans, which arrive in onQuotaLoaded to fill the list and agreement
 * chips. Submitting asks the presenter for user info, and onUserInfo either shows a dialog or
 * writes the plan into payWay and returns it with result code 2. A detail fragment for the
 * selected plan's installments sits in an overlay container that back, a tap or a PageSwitchEvent
 * closes.
 */
package cn.prilafen.android.cash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.CashAppInfo;
import cn.prilafen.android.cash.config.UrlConfig;
import cn.prilafen.android.cash.adapter.QuotaAgreementAdapter;
import cn.prilafen.android.cash.adapter.StageAdapter;
import cn.prilafen.android.cash.bean.CashUserInfoOutput;
import cn.prilafen.android.cash.bean.QuotaAgreement;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.commonview.FlowLayout;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.cash.event.CashBaseEvent;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.fragment.CashOpenGoldDialogFragment;
import cn.prilafen.android.cash.fragment.CashStageDetailFragment;
import cn.prilafen.android.cash.fragment.CertGuideDialog;
import cn.prilafen.android.cash.fragment.StageFragment;
import cn.prilafen.android.cash.net.model.ApiError;
import cn.prilafen.android.cash.net.util.ErrorLogger;
import cn.prilafen.android.cash.pay.QuotaPresenter;
import cn.prilafen.android.cash.statusbar.StatusBarBuilder;
import cn.prilafen.android.cash.track.TrackUtils;
import cn.prilafen.android.cash.util.ListUtils;
import cn.prilafen.android.cash.util.ToastUtils;
import cn.prilafen.android.cash.callback.QuotaView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullStagePayActivity extends CashBaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, StageAdapter.OnStageClickListener, FlowLayout.OnItemClickListener, QuotaView {

    /**
     * Copied from the SDK parameter in initData and passed to the presenter, so it stays 0 when no
     * config was supplied.
     */
    private int bizId;
    private String bizOrderId;
    private String bizExtra;
    /**
     * Total of the currently selected plan, kept for the adapter and the detail fragment; it keeps
     * its old value when a tapped row yields no item.
     */
    private String totalAmount;

    private BfPaySdkConfig paySdkConfig;
    /**
     * Comes from the launching intent, is filled with tenor and channel in onUserInfo, and is sent
     * back as the result extra.
     */
    private PayWay payWay;
    private StageAdapter stageAdapter;
    private QuotaPresenter presenter;
    /**
     * Created on first use and reused each time the detail overlay opens.
     */
    private CashStageDetailFragment stageDetailFragment;

    /**
     * Its visibility is what onBackPressed uses to tell whether the detail overlay is open.
     */
    private RelativeLayout fragmentContainer;
    private QuotaAgreementAdapter agreementAdapter;
    /**
     * Local copy of CashAppInfo.payCallBack, written back into that shared static on every resume.
     */
    private PayCallBack payCallBack;

    private FlowLayout agreementFlowLayout;
    private ListView stageListView;
    private Button submitButton;
    private RelativeLayout agreementLayout;
    private CheckBox agreementCheckBox;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.cash_activity_quota_pay;
    }

    @Override
    protected void initStatusBar(StatusBarBuilder builder) {
        builder.setTitleView(AppResources.ViewIds.include_title).setDarkFont(true, 1f).apply();
        TextView titleTextView = (TextView) findViewById(AppResources.ViewIds.cash_tv_header_title);
        titleTextView.setText(getString(AppResources.StringIds.cash_stage_options));
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            // When the intent is missing, these fields stay null and the later null checks take
            // over.
            this.paySdkConfig = intent.getParcelableExtra("");
            this.bizExtra = intent.getStringExtra("");
            this.payWay = (PayWay) intent.getSerializableExtra("");
        }

        // Without a config, bizOrderId stays null and bizId stays 0, and both still go to the
        // presenter.
        if (paySdkConfig != null && paySdkConfig.parameter != null) {
            final PaySdkParameter parameter = paySdkConfig.parameter;
            bizOrderId = parameter.bizOrderId;
            bizId = parameter.bizId;
        }

        payCallBack = CashAppInfo.payCallBack;
        // Without a callback there is nowhere to send page jumps, so the screen closes after a
        // toast.
        if (payCallBack == null) {
            ToastUtils.show(this, getString(AppResources.StringIds.cash_parameter_callback_is_empty));
            onCancel();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        agreementFlowLayout = (FlowLayout) findViewById(AppResources.ViewIds.fl_agreement);

        agreementCheckBox = (CheckBox) findViewById(AppResources.ViewIds.cb_agreement);
        agreementCheckBox.setOnCheckedChangeListener(this);
        agreementLayout = (RelativeLayout) findViewById(AppResources.ViewIds.rl_agreement);

        submitButton = (Button) findViewById(AppResources.ViewIds.tv_stage_submit);
        // Stays disabled until the agreement box is checked, through onCheckedChanged.
        submitButton.setEnabled(false);

        stageListView = (ListView) findViewById(AppResources.ViewIds.lv_stage_list);

        fragmentContainer = (RelativeLayout) findViewById(AppResources.ViewIds.rl_fragment);

        setClickListeners(submitButton, fragmentContainer, findViewById(AppResources.ViewIds.cash_tv_back));
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Paired with the unregister in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);

        // Needs bizId, so initData must already have run.
        presenter = new QuotaPresenter(this, this, bizId);
        // The answer comes back asynchronously in onQuotaLoaded.
        presenter.loadQuotaPayList(bizOrderId, bizExtra);

        stageListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CashAppInfo.payCallBack = payCallBack;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the detail overlay first and only leaves the screen when the overlay is
        // hidden.
        if (fragmentContainer != null && fragmentContainer.getVisibility() == View.VISIBLE) {
            hideStageDetail();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CashBaseEvent event) {
        if (event instanceof PageSwitchEvent) {
            PageSwitchEvent pageEvent = (PageSwitchEvent) event;

            // Only close events with page constant 4 hide the detail overlay; open events are
            // ignored.
            if (!pageEvent.isOpen) {
                if (pageEvent.pageConstant == 4) {
                    hideStageDetail();
                }
            }
        } else if (event instanceof PayJumpPageEvent) {
            PayJumpPageEvent jumpEvent = (PayJumpPageEvent) event;
            // Contract taps in this class post these events, so every contract link is opened by
            // the host callback.
            payCallBack.jumpOtherPage(jumpEvent.pageCode);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a new plan unchecks the box, which also disables submit, so the user must accept
        // the new plan's contracts again.
        stageAdapter.selectStage(position);
        agreementCheckBox.setChecked(false);
        QuotaPayOutput quotaPayOutput = stageAdapter.getItem(position);
        if (quotaPayOutput != null) {
            showAgreements(quotaPayOutput.contractList);
            totalAmount = quotaPayOutput.totalAmount;
        }
        stageAdapter.setTotalAmount(totalAmount);
    }

    /**
     * Builds the chip list as a prompt item followed by the contracts, so two contracts give three
     * chips with the prompt at index 0. A null or empty list hides the agreement area but leaves
     * the previous adapter in place.
     */
    private void showAgreements(List<QuotaAgreement> contractList) {
        if (contractList != null && !contractList.isEmpty()) {
            agreementLayout.setVisibility(View.VISIBLE);
            QuotaAgreement quotaAgreement = new QuotaAgreement();
            quotaAgreement.contractName = getString(AppResources.StringIds.cash_read_and_agree);
            List<QuotaAgreement> agreementList = new ArrayList<>();
            agreementList.add(0, quotaAgreement);
            agreementList.addAll(contractList);
            agreementAdapter = new QuotaAgreementAdapter(this, AppResources.LayoutIds.cash_list_item_text, agreementList);
            agreementFlowLayout.removeAllViews();
            agreementFlowLayout.setAdapter(agreementAdapter);
            agreementFlowLayout.setOnItemClickListener(this);
        } else {
            agreementLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        submitButton.setEnabled(isChecked);
    }

    @Override
    public void onItemClick(View parent, View view, int position) {
        // Index 0 is the prompt chip, not a contract, so it opens nothing.
        if (position != 0 && agreementAdapter != null) {
            QuotaAgreement agreement = agreementAdapter.getItem(position);
            try {
                TrackUtils.trackEvent(this, "", "");
                // The contract type is formatted into the URL pattern and the result travels
                // through EventBus to onMessageEvent. Runtime failures here, such as a bad format
                // or a null item, are only logged.
                String url = String.format(UrlConfig.getContractUrlFormat(), agreement.contractType);
                EventBus.getDefault().post(new PayJumpPageEvent(url));
            } catch (RuntimeException e) {
                ErrorLogger.d(StageFragment.class.getSimpleName(), e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == AppResources.ViewIds.cash_tv_back) {
            onCancel();
        } else if (id == AppResources.ViewIds.tv_stage_submit) {
            // Unchecked agreements stop the submit with a toast before any request is made.
            if (agreementCheckBox.isChecked()) {
                TrackUtils.trackEvent(this, "", "");
            } else {
                ToastUtils.show(this, getString(AppResources.StringIds.cash_please_check_protocol, ""));
                return;
            }
            // The reply arrives in onUserInfo, which decides whether the screen can return a
            // result.
            presenter.loadUserInfo();
        } else if (id == AppResources.ViewIds.rl_fragment) {
            // Tapping the dimmed container outside the detail closes it.
            hideStageDetail();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onPayResult(PayResult result) {
    }

    @Override
    public void onErrorCode(String msg, int code) {

    }

    @Override
    public void hideLoading() {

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
        // Every exit path, including failures and the successful result, ends here.
        finish();
    }

    @Override
    public void onQuotaLoaded(List<QuotaPayOutput> out, ApiError error) {
        // With no plans there is nothing to choose, so the screen shows the server message, or a
        // generic network error when there is none, and closes.
        if (ListUtils.isEmpty(out)) {
            ToastUtils.show(this, error == null || TextUtils.isEmpty(error.getMessage()) ? getString(AppResources.StringIds.cash_network_error) : error.getMessage());
            onCancel();
        } else {
            // The presenter derives the displayed list from payWay and the loaded plans. The
            // adapter's preselected item then drives the initial agreements and total.
            List<QuotaPayOutput> list = presenter.selectQuotaTenor(payWay, out);
            stageAdapter = new StageAdapter(this, AppResources.LayoutIds.cash_list_item_stage, list);
            stageAdapter.setOnStageClickListener(this);
            stageListView.setAdapter(stageAdapter);
            QuotaPayOutput quotaPayOutput = stageAdapter.getSelectedItem();
            if (quotaPayOutput != null) {
                showAgreements(quotaPayOutput.contractList);
                totalAmount = quotaPayOutput.totalAmount;
                stageAdapter.setTotalAmount(totalAmount);
            }
        }
    }

    @Override
    public void onUserInfo(CashUserInfoOutput output) {
        // A null reply keeps the screen open, so the user can submit again.
        if (output == null) {
            ToastUtils.show(this, getString(AppResources.StringIds.cash_network_error));
        } else {
            String btnContent = "";
            String catalog = "";
            if ("".equals(output.retCode)) {
                TrackUtils.trackEvent(this, btnContent, catalog);
                CertGuideDialog.show(getSupportFragmentManager(), "", 0);
            } else if ("".equals(output.retCode)) {
                // Posting defers the dialog to a later pass of the current thread's looper instead
                // of showing it inside this callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        TrackUtils.trackEvent(FullStagePayActivity.this, "", "");
                        CashOpenGoldDialogFragment cashOpenGoldDialogFragment = new CashOpenGoldDialogFragment();
                        cashOpenGoldDialogFragment.show(getSupportFragmentManager(), new Bundle());
                    }
                });
            } else {

                // Skipped when either is null, in which case payWay goes back unchanged. Tenor
                // falls back to 0 with no selection, and the channel falls back to a default when
                // the plan has none.
                if (stageAdapter != null && payWay != null) {
                    QuotaPayOutput quotaPayOutput = stageAdapter.getSelectedItem();
                    payWay.catalogCode = "";
                    payWay.tenor = quotaPayOutput == null ? 0 : quotaPayOutput.tenor;
                    payWay.loanChannel = quotaPayOutput != null && !TextUtils.isEmpty(quotaPayOutput.channel) ? quotaPayOutput.channel : "";
                }

                Intent intent = new Intent();
                intent.putExtra("", payWay);
                // Result code 2 tells the caller that payWay carries the chosen plan.
                setResult(2, intent);
                onCancel();
            }
        }
    }

    @Override
    public void onTotalClick() {
        String btnName = "";
        String btnContent = "";
        TrackUtils.trackEvent(this, btnName, btnContent);
        showStageDetail();
    }

    /**
     * Does nothing until the plans are loaded and one is selected. commitAllowingStateLoss lets
     * the transaction run even after the activity state is saved.
     */
    private void showStageDetail() {
        if (stageAdapter != null) {
            QuotaPayOutput output = stageAdapter.getSelectedItem();
            if (output != null) {
                if (stageDetailFragment == null) {
                    stageDetailFragment = new CashStageDetailFragment();
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(AppResources.ViewIds.fl_pay, stageDetailFragment);
                transaction.commitAllowingStateLoss();
                // Passes the same total the list shows, together with the selected plan's
                // installments.
                stageDetailFragment.setStageData(totalAmount, output.installmentList);
                fragmentContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the container first, then removes the fragment if one was ever created, so it is
     * harmless to call when the overlay was never opened.
     */
    private void hideStageDetail() {
        fragmentContainer.setVisibility(View.GONE);
        if (stageDetailFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(stageDetailFragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
