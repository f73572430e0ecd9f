/*
 * Standalone callback interface that does not extend PayBaseView. It repeats that interface's
 * result, error, loading and lifecycle callbacks, except onErrorCode, and adds layout and password
 * notifications. It also adds pay-way selection with quota options and isActive, the only member
 * that returns a value.
 */
package cn.prilafen.android.cash.callback;

import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.component.PayResult;

import java.util.List;

/**
 * 依赖于PayWay布局的接口
 */
public interface PayWayView {
    void onNeedPass(NeedPassOutput output);

    void onPayLayout(PayLayoutOutput output);

    /**
     * Delivers the chosen pay way together with its list of quota options in a single call.
     */
    void onPayWaySelected(PayWay payWay, List<QuotaPayOutput> result);

    void onPayResult(PayResult result);

    void onError(String msg);

    void onPayFailed(String alert);

    void onProcessing(String alert);

    void onPayMessage(String alert);

    void hideLoading();

    void onFinish();

    void onRetry();

    void onCancel();

    boolean isActive();
}
