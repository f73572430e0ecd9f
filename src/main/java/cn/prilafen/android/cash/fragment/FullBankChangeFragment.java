/*
 * Shows a list of pay ways in a dialog page so the user can pick a bank card, and reports the
 * choice over EventBus. Data given to refreshPayWays is held in fields and pushed into the adapter
 * either at once or when initView builds the adapter, so callers may supply it before or after the
 * view exists. Both picking an item and tapping close post a PageSwitchEvent with page code 1;
 * only the item pick attaches a pay way.
 */
package cn.prilafen.android.cash.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.adapter.FullBankChooseAdapter;
import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.commonview.ResourceItemDivider;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.util.ListUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FullBankChangeFragment  extends CashBaseFragment implements OnItemClickListener {

    private RecyclerView recyclerView;
    private FullBankChooseAdapter chooseAdapter;

    private List<PayWay> payWays;
    private PayWay selectedPayWay;

    /**
     * An empty or null list is ignored, so the earlier data stays shown; before initView the
     * adapter is null and the values wait in the fields for initView to apply.
     */
    public void refreshPayWays(PayWay selectedPayWay, List<PayWay> payWays) {
        if (!ListUtils.isEmpty(payWays)) {
            this.selectedPayWay = selectedPayWay;
            this.payWays = payWays;

            if(chooseAdapter != null) {
                chooseAdapter.setData(selectedPayWay, payWays);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cash_fragment_change_default_pay_way;
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.card_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ResourceItemDivider(getContext(), R.drawable.cash_linear_divider));

        chooseAdapter = new FullBankChooseAdapter(getContext());
        chooseAdapter.setItemClickListener(this);
        // Applies any data stored by a refreshPayWays call made before the view existed; both
        // values may still be null here.
        chooseAdapter.setData(selectedPayWay, payWays);
        recyclerView.setAdapter(chooseAdapter);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(getString(R.string.cash_choose_bank_card));

        setClickListeners(rootView.findViewById(R.id.iv_dialog_close));
    }

    @Override
    public void onItemClick(View view, int position) {
        if (chooseAdapter != null) {
            PayWay payWay = chooseAdapter.getItem(position);
            // This is the same event the close button posts, but it carries the chosen pay way.
            PageSwitchEvent event = new PageSwitchEvent(false, 1);
            event.payWay = payWay;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dialog_close) {
            EventBus.getDefault().post(new PageSwitchEvent(false, 1));
        } else {
            super.onClick(v);
        }
    }

}
