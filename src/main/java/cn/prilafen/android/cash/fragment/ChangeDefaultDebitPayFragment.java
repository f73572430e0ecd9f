/*
 * Extends the bank-change list with a selected pay way, its pay way list and an error tip. Each
 * setter stores its value and redraws at once, so the setters can be called in any order.
 * refreshPayWays, from the parent, is handed both the selected pay way and the list every time,
 * and either may still be null.
 */
package cn.prilafen.android.cash.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.util.StringUtils;

/**
 * 选择银行卡支付页 of the half-screen cashier: the card chooser, given its pay ways and the chosen
 * one by the screen, with the reason the last pay on a card failed.
 */
public class ChangeDefaultDebitPayFragment extends FullBankChangeFragment {
    private PayWay selectedPayWay;
    private List<PayWay> payWays;
    private String errorMessage;
    private TextView errorTipView;

    public void setSelectedPayWay(PayWay payWay) {
        this.selectedPayWay = payWay;
        refreshPayWays(selectedPayWay, payWays);
    }

    public void setPayWays(List<PayWay> payWays) {
        this.payWays = payWays;
        refreshPayWays(selectedPayWay, payWays);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        refreshErrorTip();
    }

    @Override
    protected void initView() {
        super.initView();
        errorTipView = (TextView) rootView.findViewById(R.id.tv_error_tip);
        refreshErrorTip();
    }

    private void refreshErrorTip() {
        // errorTipView is only found in initView, so a message given before then is kept and shown
        // when initView calls this.
        if (errorTipView != null) {
            errorTipView.setVisibility(StringUtils.isEmpty(errorMessage) ? View.GONE : View.VISIBLE);
            errorTipView.setText(errorMessage);
        }
    }
}
