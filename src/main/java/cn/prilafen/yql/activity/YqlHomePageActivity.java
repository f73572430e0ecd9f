/*
 * Builds the home screen from five section adapters stacked in one vlayout DelegateAdapter. Home
 * info is fetched at startup, on every resume, on pull-to-refresh and on each pay-result event.
 * Each response is handed to all five adapters before one notifyDataSetChanged, and is then cached
 * in YqlConfigCache. A scroll listener reports alpha changes back through onAlphaChanged. EventBus
 * registration happens in initAfterStatusBar and is removed in onDestroy.
 */
package cn.prilafen.yql.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.statusbar.StatusBarManager;
import cn.prilafen.android.lib.base.ui.callback.ScrollCallback;
import cn.prilafen.android.lib.base.yql.YqlPayResultOutput;
import cn.prilafen.yql.R;
import cn.prilafen.yql.adapter.HomePageAdvertAdapter;
import cn.prilafen.yql.adapter.HomePageBalanceAdapter;
import cn.prilafen.yql.adapter.HomePageFixedAccountAdapter;
import cn.prilafen.yql.adapter.HomePageIncomeAdapter;
import cn.prilafen.yql.adapter.HomePageMenuAdapter;
import cn.prilafen.yql.config.ApiEndpoint;
import cn.prilafen.yql.dialog.YqlAdDialog;
import cn.prilafen.yql.dialog.YqlFollowDialog;
import cn.prilafen.yql.model.event.NeedRefreshEvent;
import cn.prilafen.yql.model.response.YqlHomeInfoOutput;
import cn.prilafen.yql.utils.StringEmptyUtils;
import cn.prilafen.yql.utils.ToolbarScrollListener;
import cn.prilafen.yql.utils.YqlConfigCache;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 *
 */
public class YqlHomePageActivity extends BaseActivity implements ScrollCallback {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Wraps the adapters list; it is rebuilt as a whole by notifyDataSetChanged after every
     * successful load.
     */
    private DelegateAdapter delegateAdapter;
    //适配器集合
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    //判断‘等级变更’提示框是否已经显示
    private boolean levelDialogShown;
    //判断‘关注公众号’提示框是否已经显示
    private boolean followDialogShown;

    private HomePageFixedAccountAdapter fixedAccountAdapter;
    private HomePageIncomeAdapter incomeAdapter;
    private HomePageBalanceAdapter balanceAdapter;
    private HomePageMenuAdapter menuAdapter;
    private HomePageAdvertAdapter advertAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_home_page;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The back arrow is hidden here; both the title view and its back view may be absent,
        // hence the null checks.
        if (titleView != null && titleView.getBackView() != null) {
            titleView.getBackView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupStatusBar(StatusBarManager statusBarManager) {
        if (isStatusBarEnabled()) {
            if (titleView != null) {
                statusBarManager.setTitleBar(titleView.getView());
            }
            statusBarManager.setStatusBarStyle(false, 1.0F).apply();
        }
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();

        //首页内容
        recyclerView = (RecyclerView) findViewById(R.id.rv_home_list);
        // With no item animator, the full rebind after each refresh runs without change
        // animations.
        recyclerView.setItemAnimator(null);

        //下拉刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_home_refresh);
        refreshLayout.setColorSchemeResources(R.color.yql_app_blue_end_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeInfo();
            }
        });

        fixedAccountAdapter = new HomePageFixedAccountAdapter(this);
        // The order of adds is the top-to-bottom order of the sections, since DelegateAdapter lays
        // its adapters out in list order.
        adapters.add(fixedAccountAdapter);

        incomeAdapter = new HomePageIncomeAdapter(this);
        adapters.add(incomeAdapter);

        balanceAdapter = new HomePageBalanceAdapter(this);
        adapters.add(balanceAdapter);

        //首页菜单
        menuAdapter = new HomePageMenuAdapter(this);
        menuAdapter.loadHomeInfo();
        adapters.add(menuAdapter);

        //广告列表
        advertAdapter = new HomePageAdvertAdapter(this);
        advertAdapter.loadHomeInfo();
        adapters.add(advertAdapter);

        //布局管理器
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        //主界面适配器
        delegateAdapter.setAdapters(adapters);
        recyclerView.setLayoutManager(virtualLayoutManager);
        recyclerView.setAdapter(delegateAdapter);

        //ToolBar效果
        ToolbarScrollListener scrollListener = new ToolbarScrollListener(this);
        // The listener is built with this activity as its ScrollCallback. The view from
        // incomeAdapter and the content view are what it tracks while scrolling.
        scrollListener.setViews(incomeAdapter.inflateView(recyclerView), contentView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void initAfterStatusBar() {
        super.initAfterStatusBar();

        // Registering before the first load means pay events are received from the start.
        registerEventBus();
        loadHomeInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, in addition to the load started in
        // initAfterStatusBar.
        loadHomeInfo();
    }

    private void loadHomeInfo() {
        // Each call sends a fresh request, and overlapping calls are not merged. Both outcomes
        // stop the refresh spinner, and a null output only stops it.
        RequestUtil.sendRequest(this, ApiEndpoint.queryInfo, new BaseApiParamsInput(), new ResponseCallback<YqlHomeInfoOutput>() {
            @Override
            public void onSuccess(YqlHomeInfoOutput output, boolean isFromCache) {
                refreshLayout.setRefreshing(false);
                if (output != null) {
                    fixedAccountAdapter.setHomeInfo(output);
                    incomeAdapter.setHomeInfo(output);
                    balanceAdapter.setHomeInfo(output);
                    menuAdapter.setHomeInfo(output);
                    advertAdapter.setHomeInfo(output);
                    // One notify after all five adapters have their data avoids five separate
                    // rebinds.
                    delegateAdapter.notifyDataSetChanged();
                    //显示提示框
                    showDialogs(output);
                    //缓存数据
                    YqlConfigCache.setHomeOutput(output);
                }
            }

            @Override
            public void onError(ApiError e) {
                refreshLayout.setRefreshing(false);
                DialogUtils.showNetError(activity, e);
            }
        });
    }

    /**
     * 显示提示框
     */
    private void showDialogs(YqlHomeInfoOutput output) {
        // At most one dialog is shown per response, and the level dialog wins. With level 0 and
        // not followed, the first response shows the level dialog and a later one shows the follow
        // dialog. Both flags belong to this instance, so a recreated activity shows them again.
        if (output.level == 0 && !levelDialogShown) {
            levelDialogShown = true;
            YqlAdDialog.showDialog(getSupportFragmentManager(), output.levelUp);
        } else if (output.isFollowed != 1 && !StringEmptyUtils.isBlank(output.wechatName) && !followDialogShown) {
            followDialogShown = true;
            YqlFollowDialog.showDialog(getSupportFragmentManager(), output.wechatName);
        }
    }

    /**
     * 支付结果的eventbus回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(YqlPayResultOutput event) {
        // A pay result reloads home info so balances and menus reflect the payment.
        loadHomeInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(NeedRefreshEvent event) {

    }

    @Override
    public void onAlphaChanged(int alpha) {
        // Only the fixed account and income sections receive the mask alpha.
        fixedAccountAdapter.setMaskAlpha(alpha);
        incomeAdapter.setMaskAlpha(alpha);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
    }

    protected void registerEventBus() {
        // The isRegistered check stops a second register, which EventBus rejects for an already
        // registered subscriber.
        if (EventBus.getDefault() != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after destruction stops events from reaching a dead activity.
        if (EventBus.getDefault() != null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
