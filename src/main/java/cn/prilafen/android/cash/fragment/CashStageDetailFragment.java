/*
 * Shows a plan's total to pay and its instalment lines in a list, and posts a page switch back to
 * page 4 when closed. Data may arrive before or after the view exists. setStageData stores the
 * data and redraws, and initView redraws whatever was stored, so either order ends with the view
 * filled.
 */
package cn.prilafen.android.cash.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.util.SpannableBuilder;

/**
 * The instalments of the chosen plan, one line each, under the amount to pay; closing it hands
 * back to the instalment page (page 4).
 */
public class CashStageDetailFragment extends CashBaseFragment {
    private String totalAmount;
    /**
     * Never null: it starts empty and setStageData swaps a null list for an empty one, so the
     * adapter always gets a list.
     */
    private List<String> installments = new ArrayList<>();

    public void setStageData(String totalAmount, List<String> installments) {
        this.totalAmount = totalAmount;
        this.installments = installments == null ? new ArrayList<String>() : installments;
        refreshView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cash_fragment_stage_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setClickListeners(rootView.findViewById(R.id.iv_dialog_close));
        refreshView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dialog_close) {
            EventBus.getDefault().post(new PageSwitchEvent(false, 4));
        } else {
            super.onClick(v);
        }
    }

    /**
     * Builds a new ArrayAdapter on each call, one row per instalment string in tv_text of
     * cash_list_item_text; a null totalAmount is simply left out of the total line by
     * SpannableBuilder.
     */
    private void refreshView() {
        // Before initView, or once the fragment has lost its context, there is nothing to draw;
        // initView draws the stored values later.
        if (rootView == null || getContext() == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.tv_total)).setText(SpannableBuilder.create()
                .append(getString(R.string.cash_should_payment))
                .append(totalAmount, ContextCompat.getColor(getContext(), R.color.red_F14E4E))
                .append(getString(R.string.cash_single_yuan))
                .build());
        ((ListView) rootView.findViewById(R.id.lv_stage_detail)).setAdapter(
                new ArrayAdapter<>(getContext(), R.layout.cash_list_item_text, R.id.tv_text, installments));
    }
}
