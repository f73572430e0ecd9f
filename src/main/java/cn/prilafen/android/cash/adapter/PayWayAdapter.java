/*
 * Binds a list of PayWay payment options into rows of a vlayout DelegateAdapter, one row per
 * entry, with the LayoutHelper given by the caller. bindItemView fills icon, title, description
 * and selection mark from each PayWay, choosing the description rules by payChannel. Row clicks go
 * through onClick: the add-new entry posts a PayJumpPageEvent on the default EventBus, and other
 * rows pass their position to the OnItemClickListener. selectPayWay rewrites the isSelected flags
 * of the list in place, and setPayWays replaces the list; both then call notifyDataSetChanged.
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

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.adapter.base.BaseViewHolder;
import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.util.DensityUtils;
import cn.prilafen.android.cash.util.SignUtils;
import cn.prilafen.android.cash.util.SpannableBuilder;
import cn.prilafen.android.cash.util.StringUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PayWayAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {

    private Context context;
    private LayoutHelper layoutHelper;
    private OnItemClickListener itemClickListener;

    private List<PayWay> payWays;

    /**
     * The list is kept by reference, so selectPayWay changes the caller's PayWay objects.
     */
    public PayWayAdapter(Context context, List<PayWay> payWays, LayoutHelper layoutHelper) {
        this.context = context;
        this.payWays = payWays;
        this.layoutHelper = layoutHelper;
    }

    public void setPayWays(List<PayWay> payWays) {
        this.payWays = payWays;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createItemViewHolder, which builds a
        // BaseViewHolder.
        bindItemView((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType.
        return new BaseViewHolder(context, LayoutInflater.from(context).inflate(AppResources.LayoutIds.cash_list_item_debit_card_layout, parent, false));
    }

    public void bindItemView(BaseViewHolder holder, int position) {
        // getPayWay returns null for an out-of-range position, and the row then keeps whatever it
        // showed before.
        PayWay item = getPayWay(position);
        if (item != null) {
            // The overlay view is shown only over invalid entries.
            holder.setVisible(AppResources.ViewIds.view_image_holder, !item.isValid);
            holder.setImageWithParams(AppResources.ViewIds.bank_icon, 0, AppResources.DrawableIds.cash_icon_default_card,
                    "fitXY", 0, AppResources.DrawableIds.cash_icon_default_card, "fitXY");
            holder.setImageUrl(AppResources.ViewIds.bank_icon, item.logoUrl);


            // The add-new entry shows only its bankName, with a grey right arrow as end drawable;
            // other entries get their text from buildBankInfoText.
            if (item.isAddNewPay) {
                holder.setText(AppResources.ViewIds.bank_info, item.bankName);
            } else {
                holder.setText(AppResources.ViewIds.bank_info, buildBankInfoText(item));
            }
            holder.setTextColor(AppResources.ViewIds.bank_info, ContextCompat.getColor(context,
                    item.isValid ? AppResources.ColorIds.gray_222222 : AppResources.ColorIds.gray_bbbbbb));
            holder.setTextDrawables(AppResources.ViewIds.bank_info, 0, 0,
                    item.isAddNewPay ? AppResources.DrawableIds.cash_icon_arrow_gray_right : 0, 0);

            // The jump arrow is hidden first because a recycled row may still show it from an
            // earlier binding; only the channel 141 branch can turn it back on.
            holder.setVisible(AppResources.ViewIds.iv_right_jump, false);
            // Channel 141 always shows notValidDesc as its description, orange when valid and grey
            // when not, and shows the jump arrow only when tenor is zero or less and the entry is
            // valid.
            if (item.payChannel == 141) {
                holder.setVisible(AppResources.ViewIds.tv_bank_describe, true);
                holder.setTextColor(AppResources.ViewIds.tv_bank_describe, ContextCompat.getColor(context,
                        item.isValid ? AppResources.ColorIds.orange_F0AF05 : AppResources.ColorIds.gray_bbbbbb));
                holder.setText(AppResources.ViewIds.tv_bank_describe, item.notValidDesc);
                if (item.tenor <= 0) {
                    holder.setVisible(AppResources.ViewIds.iv_right_jump, item.isValid);
                }
            } else if (item.payChannel == 136 || item.payChannel == 137 || item.payChannel == 140) {
                if (TextUtils.isEmpty(item.methodName)) {
                    holder.setVisible(AppResources.ViewIds.tv_bank_describe, false);
                } else {

                    holder.setVisible(AppResources.ViewIds.tv_bank_describe, true);
                    holder.setText(AppResources.ViewIds.tv_bank_describe, item.methodDesc);
                }
            } else {

                // Every other channel shows notValidDesc only for an invalid entry whose
                // notValidDesc is non-empty.
                holder.setText(AppResources.ViewIds.tv_bank_describe, item.notValidDesc);
                holder.setVisible(AppResources.ViewIds.tv_bank_describe, !item.isValid && !StringUtils.isEmpty(item.notValidDesc));
            }

            // A disabled root view delivers no clicks, so invalid entries cannot be picked.
            holder.setEnabled(AppResources.ViewIds.ll_bank_root_view, item.isValid);
            holder.setOnClickListener(AppResources.ViewIds.ll_bank_root_view, this);
            // The plain tag carries the add-new flag and the keyed tag carries the position;
            // onClick reads both back from the clicked root view.
            holder.setTag(AppResources.ViewIds.ll_bank_root_view, Boolean.valueOf(item.isAddNewPay));
            holder.setTag(AppResources.ViewIds.ll_bank_root_view, AppResources.ViewIds.position, Integer.valueOf(position));

            holder.setVisible(AppResources.ViewIds.select_icon, item.isSelected);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also makes getPayWay return null for every index.
        return payWays == null ? 0 : payWays.size();
    }

    public PayWay getPayWay(int index) {
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        return payWays.get(index);
    }

    /**
     * payWays must be non-null whenever payWay is non-null, since the loop iterates it. For
     * payType 1 only cardBinId is compared; for any other payType both payType and payChannel must
     * match, so picking a payType 2, channel 141 entry selects every entry with those two values
     * and unselects the rest. A null payWay leaves the selection unchanged.
     */
    public void selectPayWay(PayWay payWay) {
        if (payWay != null) {

            for (PayWay temp : payWays) {
                if (temp != null) {
                    if (payWay.payType == 1) {/*普通支付,若是银行卡,必须保证银行卡一致*/
                        temp.isSelected = temp.cardBinId == payWay.cardBinId;
                    } else {/*授信额度等其他支付方式需要保证支付方式和支付渠道都一致*/
                        temp.isSelected = temp.payType == payWay.payType && temp.payChannel == payWay.payChannel;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    private SpannableString buildBankInfoText(PayWay payWay) {
        // An empty bankName yields empty text for every pay type, including 2 and 3, which do not
        // display the bank name.
        if (payWay == null || TextUtils.isEmpty(payWay.bankName)) {
            return new SpannableString("");
        }

        SpannableString buildStr;
        // payType 2 or 3 shows methodName alone. Channel 141 appends the available quota,
        // formatted by a string resource, in 12dp grey text, or nothing when availableQuota is
        // empty. All others format bankName and the formatted card number suffix, with the debit
        // template when cardType is 2 and the credit template otherwise.
        if (payWay.payType == 2 || payWay.payType == 3) {
            buildStr = new SpannableString(TextUtils.isEmpty(payWay.methodName) ? "" : payWay.methodName);

        } else if (payWay.payChannel == 141) {
            SpannableBuilder builder = SpannableBuilder.create()
                    .append(payWay.methodName)
                    .append(TextUtils.isEmpty(payWay.availableQuota) ? ""
                            : context.getString(AppResources.StringIds.cash_quota_amount, payWay.availableQuota),
                            DensityUtils.dpToPx(context, 12.0F), ContextCompat.getColor(context, AppResources.ColorIds.gray_999999));
            buildStr = builder.build();
        } else {
            int resId = payWay.cardType == 2
                    ? AppResources.StringIds.cash_debit_card_info
                    : AppResources.StringIds.cash_credit_card_info;
            buildStr = new SpannableString(context.getString(resId, payWay.bankName, SignUtils.formatCardNo(payWay.cardNoPostFix)));
        }
        return buildStr;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(AppResources.ViewIds.position);
        Object addNewCard = v.getTag();
        // The add-new check comes first, so that row never reaches the item listener even though
        // it also carries a position tag.
        if (addNewCard instanceof Boolean && (Boolean) addNewCard) {
            EventBus.getDefault().post(new PayJumpPageEvent(3));
        } else if (tag instanceof Integer) {
            int position = (Integer) tag;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

}
