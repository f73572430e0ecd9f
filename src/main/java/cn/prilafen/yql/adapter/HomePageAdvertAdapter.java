/*
 * Shows one section of the home list whose single item hosts a vertical RecyclerView of
 * hot-activity images, and tapping an image routes to its skipUrl. The outer adapter holds the
 * home info, which comes either from YqlConfigCache through loadHomeInfo or directly through
 * setHomeInfo. Each bind builds a fresh AdvertItemAdapter from that info's hotActivities list.
 * Neither setter notifies the adapter, so the caller must trigger a rebind before new data shows.
 */
package cn.prilafen.yql.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.ViewHolder;
import cn.prilafen.yql.R;
import cn.prilafen.yql.model.beans.YqlHotActivity;
import cn.prilafen.yql.model.response.YqlHomeInfoOutput;
import cn.prilafen.yql.utils.YqlConfigCache;
import cn.prilafen.android.cash.commonview.BFImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

public class HomePageAdvertAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    private Context context;
    private YqlHomeInfoOutput homeInfo;

    public HomePageAdvertAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes the home info from YqlConfigCache; it reaches the screen only at the next bind.
     */
    public void loadHomeInfo() {
        this.homeInfo = YqlConfigCache.getHomeOutput();
    }

    public void setHomeInfo(YqlHomeInfoOutput homeInfo) {
        this.homeInfo = homeInfo;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // Sets a top margin of 10 and a bottom margin of 16, both passed through
        // DeviceUtils.dipToPx, to space this section from its neighbours.
        helper.setMargin(0, DeviceUtils.dipToPx(context, 10), 0, DeviceUtils.dipToPx(context, 16));

        return helper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.yql_home_page_adpter_advert, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new layout manager and inner adapter are built on every bind, so the inner list always
        // matches homeInfo as it is at bind time. A null homeInfo gives a null list and so an
        // empty inner list.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_advert);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AdvertItemAdapter((
                homeInfo == null ? null : homeInfo.hotActivities)));
    }

    @Override
    public int getItemCount() {
        // Always one item, which is the container for the whole advert list.
        return 1;
    }

    /**
     * Binds one image per hot activity and also serves as the click listener for all of them,
     * reading each route from the clicked view's tag.
     */
    private class AdvertItemAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

        private BFImageView imageView;
        private List<YqlHotActivity> activities;

        public AdvertItemAdapter(List<YqlHotActivity> activities) {
            this.activities = activities;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.yql_item_home_advert,
                    parent, false);
            return new ViewHolder(context, view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            YqlHotActivity activity = getActivity(position);
            // Positions out of range and activities without an icon are skipped.
            if (activity != null && activity.icon != null) {
                imageView = (BFImageView) holder.getView(R.id.bfv_advert);
                imageView.setGifImageUrl(activity.icon);
                // The tag carries the route for onClick, so one shared listener can serve every
                // row.
                imageView.setTag(activity.skipUrl);
                imageView.setOnClickListener(this);
            }
        }

        @Override
        public int getItemCount() {
            return activities == null ? 0 : activities.size();
        }

        private YqlHotActivity getActivity(int position) {
            // With a null list getItemCount is 0, so activities.get is never reached.
            if (position >= 0 && position < getItemCount()) {
                return activities.get(position);
            }
            return null;
        }

        @Override
        public void onClick(View view) {
            final Object tag = view.getTag();
            // Only String tags route, so an activity whose skipUrl is null leaves a null tag and
            // the tap does nothing.
            if (tag instanceof String) {
                PageRouter.route(context, (String) tag);
            }
        }
    }
}
