/*
 * Renders the single income card, showing total income and the membership level. The level chooses
 * the icon drawn to the left of the level name. The view is inflated once and cached, and the
 * newest holder is kept so that setMaskAlpha can fade the card's mask image. Nothing is bound
 * until setHomeInfo supplies data.
 */
package cn.prilafen.yql.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.NumberUtils;
import cn.prilafen.yql.R;
import cn.prilafen.yql.model.response.YqlHomeInfoOutput;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class HomePageIncomeAdapter extends DelegateAdapter.Adapter<HomePageIncomeAdapter.IncomeViewHolder> {

    private Context context;
    private View cardView;
    private YqlHomeInfoOutput homeInfo;
    private IncomeViewHolder holder;

    public HomePageIncomeAdapter(Context context) {
        this.context = context;
    }

    public void setHomeInfo(YqlHomeInfoOutput homeInfo) {
        this.homeInfo = homeInfo;
    }

    /**
     * Uses the same one-time inflation as the other home cards, so every holder wraps this one
     * view.
     */
    public View inflateView(ViewGroup parent) {
        if (cardView == null) {
            cardView = LayoutInflater.from(context).inflate(
                    R.layout.yql_home_page_adapter_income, parent, false);
        }
        return cardView;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public IncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = new IncomeViewHolder(inflateView(parent));
        return holder;
    }

    @Override
    public void onBindViewHolder(IncomeViewHolder holder, int position) {
        if (homeInfo != null) {
            holder.incomeText.setText(NumberUtils.format2(homeInfo.totalIncome));
            // Puts the icon in the left compound-drawable slot; the other three slots get 0,
            // meaning no drawable.
            holder.membershipText.setCompoundDrawablesWithIntrinsicBounds(
                    levelIconRes(homeInfo.level), 0, 0, 0);
            holder.membershipText.setText(homeInfo.levelName);
        }
    }

    /**
     * Maps level 1, 2 and 3 to the gold, platinum and diamond icons. Any other value, such as 0 or
     * 4, falls back to silver.
     */
    private int levelIconRes(int level) {
        return level == 1 ? R.drawable.yql_icon_gold
                : level == 2 ? R.drawable.yql_icon_platinum
                : level == 3 ? R.drawable.yql_icon_diamond : R.drawable.yql_icon_silver;
    }

    //处理透明度渐变
    public void setMaskAlpha(int totalDy) {
        // Uses the same curve as the account card, 255 minus 4 per unit of totalDy with a floor of
        // 0, so totalDy 20 gives 175.
        if (holder != null && holder.maskView != null) {
            holder.maskView.setImageAlpha(Math.max(0, 255 - 4 * totalDy));
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same view type value as HomePageBalanceAdapter.
        return 20000;
    }

    static class IncomeViewHolder extends RecyclerView.ViewHolder {
        TextView incomeText;
        TextView membershipText;
        //用于处理透明度渐变
        ImageView maskView;

        IncomeViewHolder(View itemView) {
            super(itemView);
            this.incomeText = (TextView) itemView.findViewById(R.id.tv_income);
            this.membershipText = (TextView) itemView.findViewById(R.id.tv_membership);
            this.maskView = (ImageView) itemView.findViewById(R.id.iv_mask);
        }
    }
}
