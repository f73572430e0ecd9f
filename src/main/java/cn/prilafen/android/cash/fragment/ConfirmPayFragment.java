/*
 * Holds the presenter, the pay layout and the selected pay way, and draws the amount and the pay
 * way name and logo from them. setPayLayout picks the presenter's default pay way only when none
 * is chosen, so setPresenter must come first for a default to be picked; a later setSelectedPayWay
 * wins. Taps become PageSwitchEvents carrying the selected pay way, except close, which asks the
 * presenter for its quit dialog.
 */
package cn.prilafen.android.cash.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.cash.component.AbstractPayPresenter;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.util.SignUtils;
import cn.prilafen.android.cash.util.SpannableBuilder;

/**
 * 支付方式页 of the half-screen cashier: the order amount and the chosen pay way. A tap on the pay
 * way opens the pay way page (1); confirm opens what the pay way needs: the Alipay or WeChat app
 * (0), the instalment page when no tenor is chosen yet (3), else the password check (2).
 */
public class ConfirmPayFragment extends CashBaseFragment {
    private AbstractPayPresenter presenter;
    private PayLayoutOutput payLayout;
    private PayWay selectedPayWay;

    private TextView amountView;
    private TextView payWayView;
    private BFImageView payWayIcon;

    public void setPresenter(AbstractPayPresenter presenter) {
        this.presenter = presenter;
    }

    public void setPayLayout(PayLayoutOutput payLayout, List<PayWay> payWays) {
        this.payLayout = payLayout;
        // A pay way the user already chose is kept when the layout is set again; with no presenter
        // yet, nothing is picked.
        if (selectedPayWay == null && presenter != null) {
            selectedPayWay = presenter.getDefaultSelectPayWay(payWays);
        }
        refreshView();
    }

    public void setSelectedPayWay(PayWay payWay) {
        this.selectedPayWay = payWay;
        refreshView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cash_fragment_confirm_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) rootView.findViewById(R.id.tv_dialog_title)).setText(getString(R.string.cash_confirm_to_pay));
        amountView = (TextView) rootView.findViewById(R.id.tv_pay_amount);
        payWayView = (TextView) rootView.findViewById(R.id.tv_pay_way_name);
        payWayIcon = (BFImageView) rootView.findViewById(R.id.bank_icon);
        payWayIcon.setGenericDraweeViewWithParas(0, R.drawable.cash_icon_default_card, "fitXY",
                0, R.drawable.cash_icon_default_card, "fitXY");
        refreshView();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        setClickListeners(rootView.findViewById(R.id.iv_dialog_close), rootView.findViewById(R.id.rl_pay_way),
                rootView.findViewById(R.id.btn_confirm));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_dialog_close) {
            if (presenter != null) {
                presenter.showQuitDialog();
            }
        } else if (id == R.id.rl_pay_way) {
            PageSwitchEvent event = new PageSwitchEvent(true, 1);
            event.payWay = selectedPayWay;
            EventBus.getDefault().post(event);
        } else if (id == R.id.btn_confirm) {
            // With neither a presenter default nor a user choice, confirm does nothing.
            if (selectedPayWay == null) {
                return;
            }
            int page;
            // payType 2 or 3 goes to page 0 whatever the tenor. payType 4 with tenor 0 goes to
            // page 3 to choose a plan, while payType 4 with tenor 6, or payType 1, goes to page 2.
            if (selectedPayWay.payType == 2 || selectedPayWay.payType == 3) {
                page = 0;
            } else if (selectedPayWay.payType == 4 && selectedPayWay.tenor <= 0) {
                page = 3;
            } else {
                page = 2;
            }
            PageSwitchEvent event = new PageSwitchEvent(true, page);
            event.payWay = selectedPayWay;
            EventBus.getDefault().post(event);
        } else {
            super.onClick(v);
        }
    }

    private void refreshView() {
        // Setters may run before initView, where the views are found; until then nothing is drawn,
        // and initView draws the stored state.
        if (rootView == null) {
            return;
        }
        // The amount is the cash_rmb_symbol string followed by the order's amount string; without
        // order info, the previous text stays.
        if (payLayout != null && payLayout.orderInfo != null) {
            amountView.setText(SpannableBuilder.create()
                    .append(getString(R.string.cash_rmb_symbol))
                    .append(payLayout.orderInfo.amount)
                    .build());
        }
        if (selectedPayWay != null) {
            payWayView.setText(buildPayWayName(selectedPayWay));
            // The dark text colour is set only once a pay way exists, so the layout's own colour
            // shows until then.
            payWayView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_222222));
            payWayIcon.setImageURL(selectedPayWay.logoUrl);
        }
    }

    private String buildPayWayName(PayWay payWay) {
        // Only a saved bank card (payType 1, not the add-new entry, with a bank name) gets the
        // debit (cardType 2) or credit string with its last four digits, e.g. cardNoPostFix
        // "6222021234" gives "1234". Every other entry shows its methodName, or its bankName when
        // it is add-new or methodName is empty.
        if (payWay.isAddNewPay || payWay.payType != 1 || TextUtils.isEmpty(payWay.bankName)) {
            return payWay.isAddNewPay || TextUtils.isEmpty(payWay.methodName) ? payWay.bankName : payWay.methodName;
        }
        return getString(payWay.cardType == 2 ? R.string.cash_debit_card_info : R.string.cash_credit_card_info,
                payWay.bankName, SignUtils.formatCardNo(payWay.cardNoPostFix));
    }
}
