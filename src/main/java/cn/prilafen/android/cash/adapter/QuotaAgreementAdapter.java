/*
 * Adapter for quota agreement rows, built on LayoutAdapter. convert shows the first agreement's
 * name as is in grey, and each later one wrapped in the cash_agreement_name format in orange.
 */
package cn.prilafen.android.cash.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.adapter.base.LayoutAdapter;
import cn.prilafen.android.cash.adapter.base.BaseViewHolder;
import cn.prilafen.android.cash.bean.QuotaAgreement;

import java.util.List;

public class QuotaAgreementAdapter extends LayoutAdapter<QuotaAgreement> {

    public QuotaAgreementAdapter(Context context, int layoutResId, List<QuotaAgreement> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuotaAgreement agreement, int position) {
        // Null agreements and empty contract names skip binding entirely.
        if (agreement != null && !TextUtils.isEmpty(agreement.contractName)) {
            String showName = position == 0 ? agreement.contractName : context.getString(R.string.cash_agreement_name, agreement.contractName);
            holder.setText(R.id.tv_text, showName);
            holder.setTextColor(R.id.tv_text, ContextCompat.getColor(context, position == 0
                            ? R.color.gray_666666 : R.color.orange_F0AF05));
        }

    }

}
