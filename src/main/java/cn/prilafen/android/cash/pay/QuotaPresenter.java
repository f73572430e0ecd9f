/*
 * Loads instalment options and the user's quota information for a quota-pay screen and forwards
 * each reply to a QuotaView, calling onFinish before and onRetry after every request. Request
 * inputs are built by a CashPayHelper created with a null listener, and every request casts
 * context to FragmentActivity. selectQuotaTenor marks the default instalment entry of a loaded
 * list in place.
 */
package cn.prilafen.android.cash.pay;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.cash.bean.CashQuotaUserInput;
import cn.prilafen.android.cash.bean.CashUserInfoOutput;
import cn.prilafen.android.cash.bean.QuotaPayInput;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.callback.QuotaView;
import cn.prilafen.android.cash.model.CashPayHelper;
import cn.prilafen.android.cash.net.ApiCallback;
import cn.prilafen.android.cash.net.CashierUrl;
import cn.prilafen.android.cash.net.RequestLauncher;
import cn.prilafen.android.cash.net.model.ApiError;
import cn.prilafen.android.cash.util.ListUtils;

import java.util.List;

public class QuotaPresenter extends BasePresenter {
    private Context context;
    private QuotaView view;
    private int bizType;
    private CashPayHelper model;

    public QuotaPresenter(Context context, QuotaView quotaView, int bizType) {
        super(context, quotaView, bizType);
        this.context = context;
        this.view = quotaView;
        this.bizType = bizType;
        this.model = new CashPayHelper(context, null);
    }

    public void loadQuotaPayList(String bizOrderId, String totalAmount) {
        if (context == null || view == null) {
            return;
        }

        // The request goes out only when both context and view exist; context must be a
        // FragmentActivity for the cast below.
        QuotaPayInput input = model.buildQuotaPayInput(bizOrderId, totalAmount, bizType);
        view.onFinish();
        RequestLauncher.load((FragmentActivity) context, CashierUrl.installmentInfoUrl, input,
                new ApiCallback<List<QuotaPayOutput>>() {

                    @Override
                    public void onSuccess(List<QuotaPayOutput> quotaPayOutputs, boolean isCache) {
                        view.onRetry();
                        view.onQuotaLoaded(quotaPayOutputs, null);
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        view.onRetry();
                        // Failure sends a null list together with the ApiError, so the view
                        // receives exactly one onQuotaLoaded per request.
                        view.onQuotaLoaded(null, apiError);
                    }
                });
    }

    public void loadUserInfo() {
        if (context == null || view == null) {
            return;
        }

        CashQuotaUserInput input = model.buildCashQuotaUserInput(bizType);
        view.onFinish();
        RequestLauncher.load((FragmentActivity) context, CashierUrl.quotaCheckUrl, input,
                new ApiCallback<CashUserInfoOutput>() {
                    @Override
                    public void onSuccess(CashUserInfoOutput cashUserInfoOutput, boolean isCache) {
                        view.onRetry();
                        view.onUserInfo(cashUserInfoOutput);
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        view.onRetry();
                        // A failed request is reported as null user info with no error details.
                        view.onUserInfo(null);
                    }
                });
    }

    // 额度支付时选中默认期数：未指定期数选第一项，否则选期数相同的一项
    public List<QuotaPayOutput> selectQuotaTenor(PayWay payWay, List<QuotaPayOutput> data) {
        // The list comes back untouched for a null pay way, any pay type other than 4, or an empty
        // list.
        if (payWay == null || payWay.payType != 4 ||
                ListUtils.isEmpty(data)) {
            return data;
        }

        // A tenor of 0 or below marks the first non-null entry; null entries are skipped.
        if (payWay.tenor <= 0) {
            for (QuotaPayOutput tmp : data) {
                if (tmp == null) {
                    continue;
                }
                tmp.isSelect = true;
                break;
            }
        } else {
            // Example: tenor 6 with entries for 3, 6 and 12 marks only the 6 entry; if no tenor
            // matches nothing is marked, and isSelect is never cleared on other entries.
            for (QuotaPayOutput tmp : data) {
                if (tmp == null) {
                    continue;
                }
                if (tmp.tenor == payWay.tenor) {
                    tmp.isSelect = true;
                    break;
                }
            }
        }
        // The same list instance is returned with its entries changed in place.
        return data;
    }
}
