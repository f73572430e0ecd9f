/*
 * Pay view callback that adds delivery of user info and of the loaded quota list, which arrives
 * paired with an ApiError.
 */
package cn.prilafen.android.cash.callback;

import cn.prilafen.android.cash.bean.CashUserInfoOutput;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.net.model.ApiError;

import java.util.List;

public interface QuotaView extends PayBaseView {
    void onUserInfo(CashUserInfoOutput output); // 用户相关信息

    void onQuotaLoaded(List<QuotaPayOutput> result, ApiError error);

}
