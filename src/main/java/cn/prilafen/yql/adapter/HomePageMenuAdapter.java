/*
 * Shows one home-list section whose single item hosts a five-column grid of menu entries built
 * from the home info's equipments list. The home info comes from YqlConfigCache through
 * loadHomeInfo or directly from setHomeInfo, and each bind builds a new grid adapter from it. A
 * tapped entry of type 0 routes to its skipUrl. Any other type opens YqlPremiumDialog with that
 * skipUrl, but only when the context is a FragmentActivity.
 */
package cn.prilafen.yql.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.ViewHolder;
import cn.prilafen.yql.R;
import cn.prilafen.yql.dialog.YqlPremiumDialog;
import cn.prilafen.yql.model.beans.YqlEquipment;
import cn.prilafen.yql.model.response.YqlHomeInfoOutput;
import cn.prilafen.yql.utils.YqlConfigCache;
import cn.prilafen.android.cash.commonview.BFImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

public class HomePageMenuAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    private Context context;
    private YqlHomeInfoOutput homeInfo;

    public HomePageMenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes the home info from YqlConfigCache; it shows only after the next bind, since nothing is
     * notified.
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
        // Sets a top margin of 10 through DeviceUtils.dipToPx and no other margins.
        helper.setMargin(0, DeviceUtils.dipToPx(context, 10), 0, 0);
        return helper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(
                R.layout.yql_home_page_adpter_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_menu);
        // With five columns, seven equipments fill one row of five and a second row of two. A null
        // homeInfo gives a null list and an empty grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(new MenuAdapter((
                homeInfo == null ? null : homeInfo.equipments)));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Binds one grid cell per equipment; the view fields hold only the views of the most recently
     * bound cell.
     */
    private class MenuAdapter extends RecyclerView.Adapter<ViewHolder> {

        private LinearLayout container;
        private BFImageView iconImage;
        private TextView labelText;
        private List<YqlEquipment> equipments;

        public MenuAdapter(List<YqlEquipment> equipments) {
            this.equipments = equipments;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.yql_item_home_menu,
                    parent, false);
            return new ViewHolder(context, view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final YqlEquipment equipment = getEquipment(position);
            // Positions out of range and entries without an icon are left unbound.
            if (equipment != null && equipment.icon != null) {
                labelText = (TextView) holder.getView(R.id.tv_menu);
                labelText.setText(equipment.msg);

                iconImage = (BFImageView) holder.getView(R.id.bfv_menu);
                // Sets yql_icon_default_avatar with centerInside in two slots before the icon URL
                // is loaded.
                iconImage.setGenericDraweeViewWithParas(0, R.drawable.yql_icon_default_avatar,
                        "centerInside", 0, R.drawable.yql_icon_default_avatar, "centerInside");
                iconImage.setGifImageUrl(equipment.icon);

                container = (LinearLayout) holder.getView(R.id.ll_menu);
                // equipment is a final local, so each listener keeps the entry from its own bind.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 0 routes directly; every other value goes to the dialog branch.
                        if (equipment.type == 0) {
                            PageRouter.route(context, equipment.skipUrl);
                        } else {
                            //非跳转类型时弹出对话框
                            if (context != null && context instanceof FragmentActivity) {
                                // The dialog needs a support FragmentManager, so when the context
                                // is not a FragmentActivity the tap does nothing.
                                FragmentActivity activity = (FragmentActivity) context;
                                if (activity != null) {
                                    YqlPremiumDialog.showDialog(
                                            activity.getSupportFragmentManager(),
                                            equipment.skipUrl);
                                }
                            }
                        }
                    }

                });
            }
        }

        @Override
        public int getItemCount() {
            return equipments == null ? 0 : equipments.size();
        }

        private YqlEquipment getEquipment(int position) {
            // With a null list the count is 0, so the get is never reached.
            if (position >= 0 && position < getItemCount()) {
                return equipments.get(position);
            }
            return null;
        }
    }
}
