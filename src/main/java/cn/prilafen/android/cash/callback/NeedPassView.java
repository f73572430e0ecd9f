/*
 * Callback view that adds a password-needed notification to the base pay view callbacks.
 */
package cn.prilafen.android.cash.callback;

import cn.prilafen.android.cash.bean.pay.NeedPassOutput;

public interface NeedPassView extends PayBaseView {
    void onNeedPass(NeedPassOutput needPassOutput);
}
