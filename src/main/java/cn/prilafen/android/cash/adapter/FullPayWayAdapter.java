/*
 * RecyclerView adapter for the list of pay methods on the full-screen cashier. Each row shows a
 * method title, a description and a selection icon, plus a select-type entry for picking a bank
 * card or an installment count. Row taps go to the OnItemClickListener with the row position,
 * while taps on the select-type entry go to PayWayActionListener. Callers change state through
 * setSelectedPosition, setSelectedPayType and syncTenor, which mutate the PayWay objects; setData
 * replaces the list reference.
 */
package cn.prilafen.android.cash.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.adapter.base.BaseViewHolder;
import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.util.DensityUtils;
import cn.prilafen.android.cash.util.SignUtils;
import cn.prilafen.android.cash.util.SpannableBuilder;

import java.util.ArrayList;
import java.util.List;

public class FullPayWayAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<PayWay> payWays;
    private OnItemClickListener itemClickListener;
    private PayWayActionListener actionListener;

    /**
     * Receives taps on a row's select-type entry: onSelectBank for bank-card rows and
     * onSelectInstallment for valid installment rows.
     */
    public interface PayWayActionListener {
        public void onSelectBank();
        public void onSelectInstallment();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FullPayWayAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PayWay> payWays) {
        this.payWays = payWays;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setActionListener(PayWayActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Every row uses the same pay-way layout; viewType is ignored.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.cash_list_item_pay_way, parent, false);
        return new BaseViewHolder(context, contentView);
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // getItem returns null for out-of-range positions, and such rows are left unbound.
        final PayWay payWay = getItem(position);
        if (payWay == null) {
            return;
        }

        holder.setVisible(R.id.view_image_holder, !payWay.isValid);
        int placeHolderIcon = R.drawable.cash_icon_default_card;
        holder.setImageWithParams(R.id.bank_icon, 0, placeHolderIcon, "",
                0, placeHolderIcon, "");
        holder.setImageUrl(R.id.bank_icon, payWay.logoUrl);
        //标题
        holder.setText(R.id.pay_way_info, buildMethodTitle(payWay));
        int titleColor = ContextCompat.getColor(context,
                payWay.isValid ? R.color.gray_222222 : R.color.gray_bbbbbb);
        holder.setTextColor(R.id.pay_way_info, titleColor);

        //描述
        String payWayDeductibleDesc = payWay.isValid ? payWay.methodDesc
                : payWay.notValidDesc;
        holder.setText(R.id.tv_pay_way_describe, payWayDeductibleDesc);
        int describeColor = ContextCompat.getColor(context, R.color.gray_bbbbbb);
        holder.setTextColor(R.id.tv_pay_way_describe, describeColor);
        // For installment rows, a tenor of 6 shows the select-type entry filled via
        // cash_stage_number with 6 and hides the description. A tenor of 0 hides the entry and
        // shows the description instead. Bank-card rows clear the logo and show the chosen card
        // only once a bank name exists. Other rows show the description only if it is non-empty.
        if (payWay.payType == 4) {
            //分期支付展示期数
            holder.setTextColor(R.id.tv_pay_way_describe,
                    ContextCompat.getColor(context,
                            payWay.isValid ? R.color.orange_F0AF05 : R.color.gray_bbbbbb));
            holder.setVisible(R.id.rl_select_type, payWay.tenor > 0);
            holder.setText(R.id.tv_select_name,
                    context.getString(R.string.cash_stage_number, payWay.tenor));
            holder.setVisible(R.id.tv_pay_way_describe, payWay.tenor <= 0);
        } else if (payWay.payType == 1) {
            holder.setImageUrl(R.id.bank_icon, "");
            //银行卡支付：已有银行名时展示选卡入口
            holder.setVisible(R.id.rl_select_type, !TextUtils.isEmpty(payWay.bankName));
            holder.setText(R.id.tv_select_name, buildCardTitle(payWay));
            holder.setVisible(R.id.tv_pay_way_describe, TextUtils.isEmpty(payWay.bankName));
        } else {
            holder.setVisible(R.id.rl_select_type, false);
            holder.setVisible(R.id.tv_pay_way_describe, !TextUtils.isEmpty(payWayDeductibleDesc));
        }
        //选中状态
        if (payWay.isValid) {
            Drawable selectState = ContextCompat.getDrawable(context,
                    payWay.isSelected ? R.drawable.cash_icon_select_yellow : R.drawable.cash_icon_normal_yellow);
            holder.setImageDrawable(R.id.select_icon, selectState);
        } else {
            //置灰
            holder.setImageDrawable(R.id.select_icon,
                    ContextCompat.getDrawable(context, R.drawable.cash_icon_unable_gray));
        }
        // The bottom divider is hidden on the last row only.
        holder.setVisible(R.id.view_line_bottom, position != getItemCount() - 1);
        // Invalid rows get a null listener instead of this adapter, so only valid rows report row
        // taps.
        holder.setOnClickListener(R.id.ll_bank_root_view, payWay.isValid ? this : null);
        holder.setTag(R.id.ll_bank_root_view, R.id.position, position);
        // The select-type entry keeps this adapter as its listener even on invalid rows, and
        // onClick filters by payType and validity; the row's PayWay is stored as the entry's tag.
        holder.setOnClickListener(R.id.rl_select_type, this);
        holder.setTag(R.id.rl_select_type, payWay);
    }

    @Override
    public int getItemCount() {
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_bank_root_view) {
            Object position = v.getTag(R.id.position);
            if (position instanceof Integer) {
                int choosePosition = (int) position;
                //item点击事件回调
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, choosePosition);
                }
            }
        } else if (viewId == R.id.rl_select_type) {
            Object payWayObj = v.getTag();
            if (payWayObj instanceof PayWay) {
                PayWay payWay = (PayWay) payWayObj;
                if (payWay.payType == 1) {
                    if (actionListener != null) {
                        actionListener.onSelectBank();
                    }
                }
                if (payWay.isValid
                        && payWay.payType == 4) {
                    if (actionListener != null) {
                        actionListener.onSelectInstallment();
                    }
                }
            }
        }
    }

    public void syncTenor(PayWay currPayWay) {
        // Copies the tenor onto the first row with the same payChannel and stops. No notify call
        // is made here, so the new tenor shows only after the list is rebound.
        if (getItemCount() > 0 && currPayWay != null) {
            for (PayWay payWay: payWays) {
                if (payWay != null && payWay.payChannel == currPayWay.payChannel) {
                    payWay.tenor = currPayWay.tenor;
                    break;
                }
            }
        }
    }

    public PayWay getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return payWays.get(position);
        } else {
            return null;
        }
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions are ignored. Otherwise only the row at position becomes selected:
        // position 2 in a list of 4 gives flags false, false, true, false. Null rows are skipped,
        // then all rows rebind.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            PayWay payWay = payWays.get(i);
            if (payWay != null) {
                payWay.isSelected = (i == position);
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedPayType(PayWay payWay) {
        // Builds a new list in the same order. Each row sharing payWay's payType is replaced by
        // the given object marked selected, other rows are kept and deselected, and null rows are
        // dropped. The adapter then holds the new list rather than the caller's, and if two rows
        // share the type the given object appears twice.
        if (payWay == null || getItemCount() <= 0) {
            return;
        }

        List<PayWay> dataList = new ArrayList<>();
        for (PayWay listPayWay: payWays) {
            if (listPayWay == null) {
                continue;
            }
            if (listPayWay.payType == payWay.payType) {
                payWay.isSelected = true;
                dataList.add(payWay);
            } else {
                listPayWay.isSelected = false;
                dataList.add(listPayWay);
            }
        }
        //用传入的支付方式替换同类型的项
        payWays = dataList;
        notifyDataSetChanged();
    }

    private SpannableString buildMethodTitle(PayWay payWay) {
        // Returns an empty title when methodName is missing. For payChannel 141 with an available
        // quota, the cash_quota_amount text is appended at dpToPx(12) size, in grey that is
        // lighter on invalid rows. With no quota, only the name is shown.
        if (payWay == null || TextUtils.isEmpty(payWay.methodName)) {
            return new SpannableString("");
        }

        //额度支付渠道附带可用额度
        if (payWay.payChannel == 141) {
            String quotaAmount = TextUtils.isEmpty(payWay.availableQuota) ? ""
                    : context.getString(R.string.cash_quota_amount, payWay.availableQuota);
            return SpannableBuilder.create()
                    .append(payWay.methodName)
                    .append(quotaAmount,
                            DensityUtils.dpToPx(context, 12f),
                            ContextCompat.getColor(context,
                                    payWay.isValid ? R.color.gray_999999 : R.color.gray_bbbbbb))
                    .build();
        }
        return new SpannableString(payWay.methodName);
    }

    private String buildCardTitle(PayWay payWay) {
        // cardType 2 picks the debit-card format string and any other value the credit-card one.
        // Unlike buildBankTitle in the chooser, bankName is not checked for emptiness here.
        int payWayStringId = payWay.cardType == 2 ? R.string.cash_debit_card_info
                : R.string.cash_credit_card_info;
        return new SpannableString(context.getString(payWayStringId,
                payWay.bankName,
                SignUtils.formatCardNo(payWay.cardNoPostFix)))
                .toString();
    }
}
