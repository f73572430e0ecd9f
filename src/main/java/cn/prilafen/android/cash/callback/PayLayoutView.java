/*
 * Extends the base pay view with callbacks for the pay layout, password prompts, a second
 * pay-result callback, and failure, processing and message alerts. Each callback takes its payload
 * as given.
 */
package cn.prilafen.android.cash.callback;

import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.component.PayResult;

/**
 * 依赖于PayWay布局的接口
 */
public interface PayLayoutView extends PayBaseView {
    void onNeedPass(NeedPassOutput needPassOutput);

    void onPayLayout(PayLayoutOutput output);

    void onPayResult2(PayResult result);

    void onPayFailed(String alert);

    void onProcessing(String alert);

    void onPayMessage(String alert);
}
