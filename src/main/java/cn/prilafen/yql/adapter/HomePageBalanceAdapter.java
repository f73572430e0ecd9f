/*
 * Renders a single balance card in the home list. The card shows the available amount and expected
 * income, a link to the income page, a withdraw action and an optional announcement line. The card
 * view is inflated once and cached, and the newest holder is kept in a field. Data arrives only
 * through setHomeInfo, and binding does nothing while it is null.
 */
package cn.prilafen.yql.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.NumberUtils;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.R;
import cn.prilafen.yql.model.response.YqlHomeInfoOutput;
import cn.prilafen.yql.utils.StringEmptyUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class HomePageBalanceAdapter extends DelegateAdapter.Adapter<HomePageBalanceAdapter.BalanceViewHolder> {

    private Context context;
    private View cardView;
    private YqlHomeInfoOutput homeInfo;
    private BalanceViewHolder holder;

    public HomePageBalanceAdapter(Context context) {
        this.context = context;
    }

    public void setHomeInfo(YqlHomeInfoOutput homeInfo) {
        this.homeInfo = homeInfo;
    }

    /**
     * Inflates the card only on the first call and returns the same view afterwards, so every
     * holder created wraps that one view. The parent passed on later calls is ignored.
     */
    public View inflateView(ViewGroup parent) {
        if (cardView == null) {
            cardView = LayoutInflater.from(context).inflate(R.layout.yql_home_page_adpter_balance, parent, false);
        }
        return cardView;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A top margin of -40 is passed through DeviceUtils.dipToPx, which pulls the card upward
        // into the space of the section above.
        int negMargin = -40;
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setMargin(0, DeviceUtils.dipToPx(context, negMargin), 0, 0);
        return helper;
    }

    @Override
    public BalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the newest holder in the field; the parameter of onBindViewHolder shadows this
        // field.
        holder = new BalanceViewHolder(inflateView(parent));
        return holder;
    }

    @Override
    public void onBindViewHolder(BalanceViewHolder holder, int position) {
        if (homeInfo != null) {
            // Both amounts go through NumberUtils.format2 before they are displayed.
            holder.untakenText.setText(NumberUtils.format2(homeInfo.availableAmount));
            holder.takenText.setText(NumberUtils.format2(homeInfo.expectIncome));
            holder.detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageRouter.route(context, "ftuishou://hybrid/page/income");
                }
            });
            // The listener reads the homeInfo field when it is clicked, not when it is bound, so a
            // later setHomeInfo changes the withdraw route even without a rebind.
            holder.withdrawText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageRouter.route(context, homeInfo.withdraw);
                }
            });

            //在途提现提醒
            if (StringEmptyUtils.isBlank(homeInfo.announce)) {
                // A blank announce hides the line with GONE, so it takes no space; otherwise the
                // line is shown with the announce text.
                holder.ongoingWithdrawText.setVisibility(View.GONE);
            } else {
                holder.ongoingWithdrawText.setVisibility(View.VISIBLE);
                holder.ongoingWithdrawText.setText(homeInfo.announce);
            }
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type. HomePageIncomeAdapter returns the same value, while
        // HomePageFixedAccountAdapter returns 10000.
        return 20000;
    }

    /**
     * Looks up the five text views of the balance card once, at construction.
     */
    static class BalanceViewHolder extends RecyclerView.ViewHolder {
        TextView untakenText;
        TextView takenText;
        TextView detailText;
        TextView withdrawText;
        TextView ongoingWithdrawText;

        BalanceViewHolder(View itemView) {
            super(itemView);
            this.untakenText = (TextView) itemView.findViewById(R.id.tv_untaken);
            this.takenText = (TextView) itemView.findViewById(R.id.tv_taken);
            this.detailText = (TextView) itemView.findViewById(R.id.tv_detail);
            this.withdrawText = (TextView) itemView.findViewById(R.id.tv_withdraw);
            this.ongoingWithdrawText = (TextView) itemView.findViewById(R.id.tv_ongoing_withdraw);
        }
    }
}
