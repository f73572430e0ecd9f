/*
 * RecyclerView adapter listing bank-card pay ways on a full-screen chooser. setData takes the list
 * and the currently chosen pay way, marks the matching card selected and refreshes. Each row is
 * bound from its PayWay, with greyed styling for invalid entries. Taps on the add-new-card row
 * post a PayJumpPageEvent on EventBus, and taps on other rows report their position to the
 * OnItemClickListener. The list is held by reference, so selection flags are written onto the
 * caller's PayWay objects.
 */
package cn.prilafen.android.cash.adapter;

import android.content.Context;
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
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.track.TrackUtils;
import cn.prilafen.android.cash.util.SignUtils;
import cn.prilafen.android.cash.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FullBankChooseAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {
    private Context context;
    /**
     * Set by setData; until then it is null, which getItemCount treats as an empty list.
     */
    private List<PayWay> payWays;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FullBankChooseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Selection is updated before notifyDataSetChanged so rebound rows show the new check mark.
     * payWays must not be null when choosePayWay is a bank-card pay way, because updateSelection
     * iterates it.
     */
    public void setData(PayWay choosePayWay, List<PayWay> payWays) {
        this.payWays = payWays;
        updateSelection(choosePayWay);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Every row uses the same debit-card item layout; viewType is ignored.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.cash_list_item_debit_card_layout, parent, false);
        return new BaseViewHolder(context, contentView);
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // getItem returns null for out-of-range positions, and such rows are left unbound.
        PayWay payWay = getItem(position);

        if (payWay == null) {
            return;
        }

        // The overlay view is shown only on invalid rows.
        holder.setVisible(R.id.view_image_holder, !payWay.isValid);

        int placeHolderIcon = R.drawable.cash_icon_default_card;
        // The default card icon is set as the placeholder before logoUrl is loaded into the same
        // view.
        holder.setImageWithParams(R.id.bank_icon, 0, placeHolderIcon, "",
                0, placeHolderIcon, "");

        holder.setImageUrl(R.id.bank_icon, payWay.logoUrl);
        // The add-new row shows the bank name as is; card rows get the formatted bank-and-card
        // title.
        if (payWay.isAddNewPay) {
            holder.setText(R.id.bank_info, payWay.bankName);
        } else {
            holder.setText(R.id.bank_info, buildBankTitle(payWay));
        }
        int bankNameColor = ContextCompat.getColor(context,
                payWay.isValid ? R.color.gray_222222 : R.color.gray_bbbbbb);
        holder.setTextColor(R.id.bank_info, bankNameColor);
        //设置添加银行卡特殊样式
        holder.setVisible(R.id.iv_right_jump, payWay.isAddNewPay);
        holder.setText(R.id.tv_bank_describe, payWay.notValidDesc);
        holder.setVisible(R.id.tv_bank_describe, !StringUtils.isEmpty(payWay.notValidDesc));
        // Invalid rows are disabled, so Android does not deliver their clicks to onClick.
        holder.setEnabled(R.id.ll_bank_root_view, payWay.isValid);
        holder.setOnClickListener(R.id.ll_bank_root_view, this);
        // Two tags are stored on the root view: the add-new flag as the plain tag and the position
        // under R.id.position; onClick reads both.
        holder.setTag(R.id.ll_bank_root_view, Boolean.valueOf(payWay.isAddNewPay));
        holder.setTag(R.id.ll_bank_root_view, R.id.position, position);
        holder.setImageDrawable(R.id.select_icon, ContextCompat.getDrawable(context, R.drawable.cash_check_yellow));
        // The check mark appears only on a selected row that is not the add-new entry.
        holder.setVisible(R.id.select_icon, !payWay.isAddNewPay && payWay.isSelected);
    }

    @Override
    public int getItemCount() {
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public void onClick(View v) {
        Object position = v.getTag(R.id.position);
        Object isAddNewPay = v.getTag();
        if (isAddNewPay instanceof Boolean && (Boolean) isAddNewPay) {
            //添加新银行卡点击
            TrackUtils.trackEvent(context, "", "");
            EventBus.getDefault().post(new PayJumpPageEvent(3));
        } else if (position instanceof Integer) {
            int choosePosition = (int) position;
            //item点击事件回调
            if (itemClickListener != null) {
                TrackUtils.trackEvent(context, "", "");
                itemClickListener.onItemClick(v, choosePosition);
            }
        }
    }

    public PayWay getItem(int position) {
        // Any position outside 0..size-1 yields null, including when no list has been set.
        if (position >= 0 && position < getItemCount()) {
            return payWays.get(position);
        } else {
            return null;
        }
    }

    /**
     * Rows match by cardBinId: with a chosen card whose cardBinId is 5, only rows with cardBinId 5
     * become selected and all others are cleared, so duplicates of that id would all be selected.
     * A null choice or a non-bank-card type leaves every flag untouched.
     */
    private void updateSelection(PayWay choosePayWay) {
        //仅银行卡支付方式同步选中状态
        if (choosePayWay == null
                || choosePayWay.payType != 1) {
            return;
        }
        for (PayWay payWay: payWays) {
            if (payWay != null) {
                payWay.isSelected = (payWay.cardBinId == choosePayWay.cardBinId);
            }
        }
    }

    private SpannableString buildBankTitle(PayWay payWay) {
        // Returns an empty title when the bank name is missing. cardType 2 picks the debit-card
        // format string and any other value the credit-card one; either is filled with the bank
        // name and the card suffix formatted by SignUtils.
        if (payWay == null || TextUtils.isEmpty(payWay.bankName)) {
            return new SpannableString("");
        }

        int payWayStringId = payWay.cardType == 2 ? R.string.cash_debit_card_info
                : R.string.cash_credit_card_info;
        return new SpannableString(context.getString(payWayStringId,
                payWay.bankName,
                SignUtils.formatCardNo(payWay.cardNoPostFix)));
    }
}
