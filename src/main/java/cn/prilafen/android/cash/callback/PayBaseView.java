package cn.prilafen.android.cash.callback;

import cn.prilafen.android.cash.component.PayResult;

/**
 * 支付视图顶层接口
 */
public interface PayBaseView {
    /**
     * Top-level callback for a pay flow; onFinish and onRetry frame a request.
     */
    void onPayResult(PayResult result);

    void onError(String msg);

    void onErrorCode(String msg, int code);

    void hideLoading();

    void onFinish();

    void onRetry();

    void onCancel();
}
