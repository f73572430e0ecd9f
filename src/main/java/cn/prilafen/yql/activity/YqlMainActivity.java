/*
 * Hosts the main screen. Its bottom bar holds four tabs, drawn by a RecyclerView in a four-column
 * grid, and the selected tab's page is embedded in the content container. Selecting a tab maps its
 * route id to an activity class through PageRouter and asks MainTabRouter to switch that activity
 * into the container. The field currentTab is shared by the activity and the adapter: selectTab
 * updates it and navigates, and binding reads it to highlight the selected tab. The starting tab,
 * and any later switch, come from the intent extra "yql_main_tab_id". Activity results are passed
 * on to the embedded page.
 */
package cn.prilafen.yql.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.statusbar.StatusBarManager;
import cn.prilafen.yql.R;
import cn.prilafen.yql.config.PageRouter;
import cn.prilafen.yql.model.BottomItem;
import cn.prilafen.yql.router.MainTabRouter;
import cn.prilafen.android.cash.commonview.BFImageView;

import java.util.ArrayList;
import java.util.List;

public class YqlMainActivity extends BaseActivity{

    /**
     * Index into TabAdapter.items of the tab being shown; it starts at 0, the home tab, and drives
     * which item binds as selected.
     */
    private int currentTab = 0;

    /**
     * Created in initAfterViews from savedInstanceState; it embeds the page for each tab and
     * supplies the current page in onActivityResult.
     */
    private MainTabRouter activityRouter;
    private TabAdapter tabAdapter;
    private ViewGroup contentContainer2;
    private RecyclerView bottomNav;


    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_main;
    }

    @Override
    protected void setupStatusBar(StatusBarManager statusBarManager) {
        // The status bar is set up only when the base class has it enabled. The title bar is
        // attached only if one exists, and the icons are set to non-dark.
        if (isStatusBarEnabled()) {
            if (titleView != null) {
                statusBarManager.setTitleBar(titleView.getView());
            }
            statusBarManager.setDarkIcons(false, 1.0f).apply();
        }
    }
    @Override
    protected void initAfterViews(Bundle savedInstanceState) {
        super.initNestedContent();
        // navigateTo uses both activityRouter and contentContainer2, so both must be set before
        // any tab is selected.
        activityRouter = new MainTabRouter(this, savedInstanceState);
        contentContainer2 = (ViewGroup) findViewById(R.id.content);
        bottomNav = (RecyclerView) findViewById(R.id.bottom_navigation);

    }

    @Override
    protected void initAfterStatusBar(){
        super.initAfterStatusBar();
        tabAdapter = new TabAdapter();
        bottomNav.setAdapter(tabAdapter);
        // Four columns put the four tabs on a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        bottomNav.setLayoutManager(gridLayoutManager);
        // Shows the starting tab (the one the launching intent names, else the first); the adapter
        // must exist before this runs.
        currentTab = tabAdapter.indexOfTab(getIntent().getStringExtra("yql_main_tab_id"));
        // refreshSelection is used instead of selectTab, because selectTab does nothing when the
        // index already equals currentTab, which it now does.
        tabAdapter.refreshSelection();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry a tab id switch tabs. An unknown id falls back to index 0. If
        // the resolved tab is already current, selectTab does nothing and the parameter is not
        // delivered.
        if (intent != null && intent.hasExtra("yql_main_tab_id")) {
            String tabId = intent.getStringExtra("yql_main_tab_id");
            String parameter = intent.getStringExtra("yql_main_parameter");
            int index = tabAdapter.indexOfTab(tabId);
            tabAdapter.selectTab(index, parameter);
        }
    }


    private void navigateTo(String pageRoute, String parameter) {
        Intent intent = new Intent();
        // The route id picks the activity class name, and the route is also passed to the router
        // along with the intent. The parameter reaches the page as the extra "yql_main_parameter".
        intent.setClassName(getBaseContext(), PageRouter.PageRoute.resolveActivity(pageRoute));
        intent.putExtra("yql_main_parameter", parameter);
        activityRouter.switchActivity(contentContainer2, pageRoute, intent);
    }


    /*------------------------------------------------------- 生命周期回调 ------------------------------------------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityRouter != null) {
            if (activityRouter.getActivityManager() != null) {
                // The current embedded page is cast to YqlMineActivity, which starts the image
                // picker through its parent with request codes 1 and 2 and handles the picked
                // image in onBoxingResult.
                YqlMineActivity activity = (YqlMineActivity) activityRouter.getActivityManager().getCurrentActivity();
                if (activity != null) {
                    activity.onBoxingResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /* ------------------------------------------------------ Adapter定义 ------------------------------------------------------*/
    private class TabAdapter extends RecyclerView.Adapter implements View.OnClickListener{
        /**
         * The order of the list defines each tab's index; that index is stored in currentTab and
         * as each item view's tag.
         */
        List<BottomItem> items;

        TabAdapter(){
            items = new ArrayList<>();

            // Four fixed tabs are added in the order home, orders, income, mine. Each value is the
            // route id used by indexOfTab and navigateTo.
            BottomItem home = new BottomItem();
            home.name = "首页";
            home.value = PageRouter.PageRoute.HOME.id;
            home.normalRes = R.drawable.yql_icon_nav_home_normal;
            home.pressedRes = R.drawable.yql_icon_nav_home_pressed;
            items.add(home);

            BottomItem order = new BottomItem();
            order.name = "订单明细";
            order.value = PageRouter.PageRoute.ORDER.id;
            order.normalRes = R.drawable.yql_icon_nav_order_normal;
            order.pressedRes = R.drawable.yql_icon_nav_order_pressed;
            items.add(order);

            BottomItem income = new BottomItem();
            income.name = "收入明细";
            income.value = PageRouter.PageRoute.INCOME.id;
            income.normalRes = R.drawable.yql_icon_nav_income_normal;
            income.pressedRes = R.drawable.yql_icon_nav_income_pressed;
            items.add(income);

            BottomItem mine = new BottomItem();
            mine.name = "我的";
            mine.value = PageRouter.PageRoute.MINE.id;
            mine.normalRes = R.drawable.yql_icon_nav_mine_normal;
            mine.pressedRes = R.drawable.yql_icon_nav_mine_pressed;
            items.add(mine);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TabViewHolder tabViewHolder = createTabViewHolder(parent, viewType);
            return tabViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTabViewHolder((TabViewHolder) holder, position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Returns 0 rather than failing when the list is null.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onClick(View v) {
            // bindTabViewHolder sets the tag to the item's position as an Integer. A view without
            // that tag is ignored, and taps always pass an empty parameter.
            Object data = v.getTag();
            if (data instanceof Integer) {
                selectTab((Integer) data, "");
            }
        }

        public void selectTab(int index, String parameter) {
            // The list is empty-checked and the upper bound is checked here; negative indexes are
            // not checked, but indexOfTab and the view tags never produce one.
            if (items == null || items.size() == 0 || index >= items.size()) {
                return;
            }

            String tab = items.get(index).value;
            // Tapping the current tab again does nothing. Otherwise currentTab is updated before
            // navigating and rebinding, so the highlight follows the new tab.
            if (currentTab != index) {
                currentTab = index;
                navigateTo(tab, parameter);
                notifyDataSetChanged();
            }
        }

        public int indexOfTab(String tabId) {
            int tabCount = items.size();
            for (int index = 0; index < tabCount; ++index) {
                // Returns the first tab whose route id equals tabId; a null or unknown tabId
                // returns 0, the home tab. For example, the id of PageRoute.ORDER gives 1.
                if (items.get(index) != null && items.get(index).value.equals(tabId)) {
                    return index;
                }
            }
            return 0;
        }

        public void refreshSelection() {
            // After the bounds check, this always rebinds and navigates, with an empty parameter,
            // even when that tab is already showing.
            if (currentTab < 0 || currentTab >= getItemCount() ||
                    items.get(currentTab) == null) {
                return;
            }
            notifyDataSetChanged();
            navigateTo(items.get(currentTab).value, "");
        }

        public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the RecyclerView adds the view itself.
            // The adapter serves as the click listener for every item.
            View view = LayoutInflater.from(YqlMainActivity.this).inflate(R.layout.yql_home_bottom_item, parent, false);
            TabViewHolder tabViewHolder = new TabViewHolder(view);
            tabViewHolder.itemView.setOnClickListener(this);
            return tabViewHolder;
        }

        public void bindTabViewHolder(TabViewHolder holder, int position) {
            BottomItem menu = items.get(position);
            if (menu != null) {
                holder.labelView.setText(menu.name);
                // onClick reads this position to decide which tab to select.
                holder.itemView.setTag(position);
                // Every bind sets both the icon and the text colour, so a recycled holder never
                // keeps the previous tab's highlight.
                if (currentTab == position) {
                    holder.iconView.setImageResId(menu.pressedRes);
                    holder.labelView.setTextColor(getResources().getColor(R.color.yql_blue_373b56));
                } else {
                    holder.iconView.setImageResId(menu.normalRes);
                    holder.labelView.setTextColor(getResources().getColor(R.color.yql_gray_9));
                }
            }
        }

    }

    /* ------------------------------------------------------ ViewHolder定义 ------------------------------------------------------*/
    private class TabViewHolder extends RecyclerView.ViewHolder {
        BFImageView iconView;
        TextView labelView;
        BFImageView gifView;

        public TabViewHolder(View itemView) {
            super(itemView);
            iconView = (BFImageView) itemView.findViewById(R.id.yql_bottom_menu_image);
            labelView = (TextView) itemView.findViewById(R.id.yql_bottom_menu_text);
            gifView = (BFImageView) itemView.findViewById(R.id.yql_bottom_menu_gif);

        }

    }

}
