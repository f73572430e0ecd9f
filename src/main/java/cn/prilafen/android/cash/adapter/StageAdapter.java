/*
 * Lists QuotaPayOutput entries through the LayoutAdapter base, which calls convert for each row
 * and supplies items, getCount and getItem. Each row shows the tenor, a description whose digit
 * runs are coloured red, a fee text and a selected or unselected icon. The last row can also show
 * a total amount line, whose clicks go to OnStageClickListener.onTotalClick. selectStage marks one
 * row as selected, and getSelectedItem finds it again by scanning the isSelect flags.
 */
package cn.prilafen.android.cash.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.adapter.base.LayoutAdapter;
import cn.prilafen.android.cash.adapter.base.BaseViewHolder;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.util.SpannableBuilder;

import java.util.List;

public class StageAdapter extends LayoutAdapter<QuotaPayOutput> implements View.OnClickListener
{
    /**
     * Becomes true on the first selectStage call whose target item is non-null, and nothing in
     * this class sets it back to false.
     */
    private boolean selectionMade = false;
    /**
     * An empty value means the last row shows no total line.
     */
    private String totalAmount = "";
    private OnStageClickListener listener;

    public StageAdapter(Context context, int resId, List<QuotaPayOutput> data) {
        super(context, resId, data);
    }

    public void setOnStageClickListener(OnStageClickListener listener) {
        this.listener = listener;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, QuotaPayOutput item, int position) {
        if (item != null) {
            holder.setText(AppResources.ViewIds.tv_stage, context.getString(AppResources.StringIds.cash_stage_number, item.tenor));
            holder.setText(AppResources.ViewIds.tv_stage_title, buildStyledText(item.desc));
            holder.setText(AppResources.ViewIds.tv_stage_describe, item.feeDesc);
            holder.setImageDrawable(AppResources.ViewIds.iv_select, ContextCompat.getDrawable(context, item.isSelect
                ? AppResources.DrawableIds.cash_icon_select_yellow
                : AppResources.DrawableIds.cash_icon_normal_yellow));


            // The total is hidden first because a recycled row may have shown it; only the last
            // row can show it again.
            holder.setVisible(AppResources.ViewIds.tv_total, false);
            // On the last row with no total, the divider below it is hidden; with a total, the
            // divider and a line made of a label resource, the amount in red and a unit resource
            // are shown. Every other row keeps its divider.
            if (position == getCount() - 1) {
                if (TextUtils.isEmpty(totalAmount)) {


                    holder.setVisible(AppResources.ViewIds.view_line_below_stage, false);
                } else {

                    holder.setVisible(AppResources.ViewIds.view_line_below_stage, true);
                    holder.setVisible(AppResources.ViewIds.tv_total, true);
                    SpannableString total = SpannableBuilder.create()
                        .append(context.getString(AppResources.StringIds.cash_should_payment))
                        .append(totalAmount, ContextCompat.getColor(context, AppResources.ColorIds.red_F14E4E))
                        .append(context.getString(AppResources.StringIds.cash_single_yuan))
                        .build();
                    holder.setText(AppResources.ViewIds.tv_total, total);
                }
            } else {
                holder.setVisible(AppResources.ViewIds.view_line_below_stage, true);
            }
            // The listener is set on every row, but tv_total is only visible on the last row when
            // a total is set.
            holder.setOnClickListener(AppResources.ViewIds.tv_total, this);
        }
    }

    /**
     * 选择分期
     */
    public void selectStage(int index) {
        // An out-of-range index leaves the selection unchanged; otherwise every other item is
        // unselected, so at most one item is selected afterwards.
        if (index < 0 || index >= getCount()) {
            return;
        }
        int totalCount = getCount();
        for (int i = 0; i < totalCount; i++) {
            QuotaPayOutput temp = getItem(i);
            if (temp != null) {
                temp.isSelect = (i == index);
                if (i == index) {
                    selectionMade = true;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的分期信息
     */
    public QuotaPayOutput getSelectedItem() {

        // Returns the first item with isSelect set, or null when none is.
        for (QuotaPayOutput temp : items) {
            if (temp != null && temp.isSelect)
                return temp;
        }
        return null;
    }

    public boolean isSelectionMade() {
        return selectionMade;
    }

    private SpannableString buildStyledText(final String text) {
        SpannableString desc;

        if (TextUtils.isEmpty(text)) {
            desc = new SpannableString("");
        } else {
            // A '#' is inserted at every switch between a run of digits or dots and other
            // characters, and also before a leading digit, so digit runs always land at odd
            // positions after the split. Example: "a3b12.5c" becomes "a#3#b#12.5#c" with "3" and
            // "12.5" at positions 1 and 3, and "12c" becomes "#12#c", giving "", "12", "c".
            StringBuilder sb = new StringBuilder();
            boolean beginStyleCharacters = true;
            for (int i = 0, length = text.length(); i < length; i++) {
                String temp = String.valueOf(text.charAt(i));
                if (TextUtils.isDigitsOnly(temp) || TextUtils.equals(".", temp)) {
                    if (beginStyleCharacters) {
                        sb.append("#").append(temp);
                        beginStyleCharacters = false;
                    } else {
                        sb.append(temp);
                    }
                } else {
                    if (beginStyleCharacters) {
                        sb.append(temp);
                    } else {
                        sb.append("#").append(temp);
                        beginStyleCharacters = true;
                    }
                }
            }

            String[] temp;
            try {
                temp = sb.toString().split("#");
            } catch (RuntimeException e) {
                return new SpannableString("");
            }

            // Every piece is shown and the odd ones, the digit runs, are coloured. As split drops
            // trailing empties, "费用12" gives ["费用", "12"] and a text without digits one piece.
            SpannableBuilder builder = SpannableBuilder.create();
            for (int i = 0; i < temp.length; i++) {
                if (i % 2 == 1) {
                    builder.append(temp[i], ContextCompat.getColor(context, AppResources.ColorIds.red_F14E4E));
                } else {
                    builder.append(temp[i]);
                }
            }
            desc = builder.build();
        }
        return desc;
    }

    @Override
    public void onClick(View v) {
        // Only tv_total is wired to this listener, in convert.
        if (v.getId() == AppResources.ViewIds.tv_total) {
            if (listener != null) {
                listener.onTotalClick();
            }
        }
    }

    public interface OnStageClickListener {
        void onTotalClick();
    }
}
