/*
 * Renders the single account card of the home list, showing the avatar, customer name, a formatted
 * id line and a help icon. Tapping the avatar routes to a fixed page, and tapping the help icon
 * routes to the helpCenter route. Like the balance card, its view is inflated once and reused. The
 * newest holder is kept so that setMaskAlpha can fade the mask image for a given totalDy. Binding
 * fills nothing until setHomeInfo has supplied data.
 */
package cn.prilafen.yql.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.yql.R;
import cn.prilafen.yql.model.response.YqlHomeInfoOutput;
import cn.prilafen.android.cash.commonview.BFImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class HomePageFixedAccountAdapter extends DelegateAdapter.Adapter<HomePageFixedAccountAdapter.AccountViewHolder> {

    private Context context;
    private View cardView;
    private AccountViewHolder holder;
    private YqlHomeInfoOutput homeInfo;

    public HomePageFixedAccountAdapter(Context context) {
        this.context = context;
    }

    public void setHomeInfo(YqlHomeInfoOutput homeInfo) {
        this.homeInfo = homeInfo;
    }

    /**
     * Inflates only on the first call; later calls return the same view whatever parent is passed.
     */
    public View inflateView(ViewGroup parent) {
        if (cardView == null) {
            cardView = LayoutInflater.from(context).inflate(R.layout.yql_home_page_adpter_account,
                    parent, false);
        }
        return cardView;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out the one item this adapter reports.
        return new SingleLayoutHelper();
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = new AccountViewHolder(inflateView(parent));
        return holder;
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        if (homeInfo != null) {
            holder.avatarImage.setImageURL(homeInfo.iconUrl);
            holder.nameText.setText(homeInfo.custName);
            // Inserts custId into the yql_home_id format string.
            holder.idText.setText(context.getString(R.string.yql_home_id, homeInfo.custId));

            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.route(context, "ftuishou://hybrid/page/mine");
                }
            });
            holder.questionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads homeInfo.helpCenter from the field at click time, so the route follows
                    // the latest setHomeInfo.
                    PageRouter.route(context, homeInfo.helpCenter);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type, distinct from the 20000 used by the balance and income adapters.
        return 10000;
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {
        BFImageView avatarImage;
        TextView nameText;
        TextView idText;
        ImageView questionIcon;

        //以下View用于处理透明度渐变
        ImageView maskView;

        AccountViewHolder(View itemView) {
            super(itemView);
            this.avatarImage = (BFImageView) itemView.findViewById(R.id.bfv_avatar);
            this.nameText = (TextView) itemView.findViewById(R.id.iv_name);
            this.idText = (TextView) itemView.findViewById(R.id.iv_id);
            this.questionIcon = (ImageView) itemView.findViewById(R.id.iv_question);

            this.maskView = (ImageView) itemView.findViewById(R.id.iv_mask);
        }
    }

    /**
     * Alpha starts at 255 and falls by 4 per unit of totalDy, with a floor of 0. For example,
     * totalDy 30 gives 135, and totalDy 64 gives -1, which is clamped to 0. The method does
     * nothing before a holder exists or when the layout has no iv_mask.
     */
    public void setMaskAlpha(int totalDy) {
        //处理遮罩的alpha渐变
        if (holder != null && holder.maskView != null) {
            holder.maskView.setImageAlpha(Math.max(0, 255 - 4 * totalDy));
        }
    }
}
