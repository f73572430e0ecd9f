/*
 * Builds one ConfirmPayPresenter from the screen's model, view and activity and hands it the host
 * callback; the screen then reaches the presenter through getPayPresenter. The presenter's pay
 * step posts model.payInput to CashierUrl.payUrl through RequestLauncher, so the screen must fill
 * payInput before it asks the presenter to pay.
 */
package cn.prilafen.android.cash.component;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.callback.PayWayView;
import cn.prilafen.android.cash.net.CashierUrl;
import cn.prilafen.android.cash.net.RequestLauncher;

/**
 * Gives a cashier screen its presenter, with the host's callback set on it.
 */
public class PayManager {
    private AbstractPayPresenter payPresenter;

    public PayManager(ConfirmPayModel model, FragmentActivity activity, PayWayView view, PayCallBack callBack) {
        payPresenter = new ConfirmPayPresenter(model, view, activity);
        // Set right after construction, before the screen can get hold of the presenter.
        payPresenter.setPayCallback(callBack);
    }

    public AbstractPayPresenter getPayPresenter() {
        return payPresenter;
    }

    /**
     * Sends the pay request the screen has put in model.payInput; the answer goes to the
     * presenter's pay confirm callback.
     */
    private static class ConfirmPayPresenter extends AbstractPayPresenter {

        ConfirmPayPresenter(ConfirmPayModel model, PayWayView view, FragmentActivity activity) {
            super(model, view, activity);
        }

        @Override
        public void sendPayRequest(int payType, String tradeNo) {
            // Does nothing, and reports nothing to the view, when the view, the model or payInput
            // is missing.
            if (mView != null && model != null && model.payInput != null) {
                // Verify type 4 waits for the SMS code page, so the loading layer stays hidden.
                if (4 != model.payInput.payVerifyType) {
                    mView.onError("");
                }
                RequestLauncher.load((FragmentActivity) mContext, CashierUrl.payUrl, model.payInput, callback);
            }
        }
    }
}
