/*
 * Shows one status's income records as a paged list with pull-down refresh and pull-up load-more,
 * loading only once the fragment is both visible and has a view. requestData sets isLoading and
 * asks an IncomeRecordPresenter, which is given this fragment as its YqlRecordView, for page
 * pageIndex. The fragment reacts to the callbacks, and hideProgress clears isLoading again; until
 * then the refresh and load-more listeners skip every gesture. records holds every page received
 * since the last refresh. Together with hasLoadedOnce and isOver it is saved across recreation and
 * redrawn on later visits without a network call. A main-thread EventBus IncomeParam event with
 * refresh 1 marks the list stale, and the next onResume reloads it from page 0.
 */
package cn.prilafen.yql.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListenerAdapter;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.BallPulseView;
import cn.prilafen.yql.R;
import cn.prilafen.yql.adapter.YqlIncomeAdapter;
import cn.prilafen.yql.presenter.IncomeRecordPresenter;
import cn.prilafen.yql.model.beans.IncomeRecord;
import cn.prilafen.yql.model.param.IncomeParam;
import cn.prilafen.yql.model.response.YqlIncomeOutput;
import cn.prilafen.yql.model.response.YqlOrderOutput;
import cn.prilafen.yql.view.YqlErrorPageView;
import cn.prilafen.yql.view.YqlRecordView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收益
 */

public class YqlIncomeFragment extends BaseFragment implements YqlRecordView {

    /**
     * Argument key and saved-state key for status; onViewCreated compares the saved value with the
     * current status before restoring anything.
     */
    private final static String PARAM_STATUS = "param_status";

    /**
     * Keys for the state written in onSaveInstanceState and read back in onViewCreated.
     */
    private final static String PARAM_ONCE_LOADED = "param_once_loaded";
    private final static String PARAM_OVER = "param_over";
    private final static String PARAM_CACHE_DATA = "param_cache_data";

    private boolean hasLoadedOnce = false; // 是否已加载一次数据
    private boolean isOver = false; // 数据是否已加载完
    /**
     * Read from the arguments in onCreate and passed unchanged to every presenter.loadPage call.
     */
    private int status; // 与后台约定好的参数

    private int errorCode;

    /**
     * Zero-based page to request: every refresh path sets it to 0, load-more adds one before
     * requesting, and a failed later page takes one back.
     */
    private int pageIndex = 0;

    /**
     * Both must be true for loadIfVisible to load; the first is set at the end of onViewCreated
     * and cleared in onDestroyView, the second follows setUserVisibleHint.
     */
    private boolean isViewCreated;
    private boolean isVisibleToUser;

    /**
     * needRefresh is set by a refresh event and consumed by the next onResume; isLoading is true
     * from requestData until hideProgress.
     */
    private boolean needRefresh;
    private boolean isLoading;

    private RecyclerView recyclerView;
    private YqlIncomeAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private YqlErrorPageView errorPageView;

    /**
     * Records received since the last refresh, in page order; saved with the instance state and
     * copied into the adapter on later visits.
     */
    public ArrayList<IncomeRecord> records = new ArrayList<IncomeRecord>();

    private boolean hasNoData = false;

    private IncomeRecordPresenter presenter;

    /**
     * 工厂方法，获取订单—收益实例
     *
     * @param status 与后台约定好的参数
     * @return 订单—收益实例
     */
    public static YqlIncomeFragment newInstance(int status) {
        YqlIncomeFragment fragment = new YqlIncomeFragment();
        // status goes into the arguments so it is available again after recreation and is read
        // back in onCreate.
        Bundle args = new Bundle();
        args.putInt(PARAM_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole create-to-destroy span, so a refresh event is recorded even
        // while the fragment has no view; onDestroy unregisters.
        registerEventBus();
        // 获取参数
        Bundle bundle = getArguments();
        // Without arguments status keeps its default of 0.
        if (bundle != null) {
            status = bundle.getInt(PARAM_STATUS);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yql_fragment_order_record;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 订单的列表
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_order_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        adapter = new YqlIncomeAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // 下拉刷新和上拉加载更多的布局
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh_layout);
        BallPulseView ballPulseView = new BallPulseView(getContext());
        ballPulseView.setNormalColor(getResources().getColor(R.color.yql_app_blue_start_color));
        ballPulseView.setAnimatingColor(getResources().getColor(R.color.yql_app_blue_end_color));
        refreshLayout.setBottomView(ballPulseView);
        // Both gestures go through requestData with pageIndex set first: refresh uses 0, load-more
        // the next page.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // 上拉加载更多状态下不执行刷新
                if (!isLoading) {
                    // Records are cleared and load-more is disabled before the request; load-more
                    // stays off until showProgress turns it back on for page 0.
                    pageIndex = 0;
                    isOver = false; // 重新刷新下就能够加载更多了
                    hasNoData = false;
                    records.clear(); // 先清空再刷新
                    YqlIncomeFragment.this.refreshLayout.setEnableLoadmore(false); // 刷新时禁止上拉加载更多
                    requestData(false);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // 下拉刷新状态下不执行上拉加载更多
                if (!isLoading) {
                    // Incremented before the request so the presenter gets the new page; e.g. if
                    // page 3 fails, showExceptionView leaves 2 and the next pull asks for 3 again.
                    pageIndex++;
                    requestData(false);
                }
            }
        });

        // 异常展示
        errorPageView = (YqlErrorPageView) view.findViewById(R.id.layout_network_error);
        errorPageView.setOnRefreshBtnClickListener(new YqlErrorPageView.onRefreshBtnClickListener() {
            @Override
            public void onRefreshBtnClick(boolean fromNetworkError) {
                // Same reset as a pull-down refresh, but without the isLoading check and with a
                // progress dialog that hideProgress dismisses.
                pageIndex = 0;
                isOver = false; // 重新刷新下就能够加载更多了
                hasNoData = false;
                records.clear(); // 先清空再刷新
                refreshLayout.setEnableLoadmore(false); // 刷新时禁止上拉加载更多
                requestData(true);
            }
        });

        // Set before the restore and loadIfVisible below, which needs it to be true.
        isViewCreated = true;

        // 恢复缓存数据
        if (savedInstanceState != null && status == savedInstanceState.getInt(PARAM_STATUS, Integer.MIN_VALUE)) {
            // A bundle without the status key yields Integer.MIN_VALUE, so only state saved for
            // this same status is used; an empty cached list leaves records untouched.
            hasLoadedOnce = savedInstanceState.getBoolean(PARAM_ONCE_LOADED);
            isOver = savedInstanceState.getBoolean(PARAM_OVER);
            ArrayList<IncomeRecord> cacheRecord = savedInstanceState.getParcelableArrayList(PARAM_CACHE_DATA);
            if (cacheRecord != null && !cacheRecord.isEmpty()) {
                records.clear();
                records.addAll(cacheRecord);
            }
        }

        // Covers setUserVisibleHint(true) arriving before the view existed; whichever of the two
        // comes last starts the load.
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists, in which case loadIfVisible does nothing and
        // onViewCreated loads instead; becoming hidden only clears the flag and does not stop a
        // running request.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            loadIfVisible();
        } else {
            this.isVisibleToUser = false;
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        // getActivity returns null while the fragment is detached.
        return getActivity();
    }

    /**
     * Only sets a flag, so the reload waits for the next onResume; a null event or any refresh
     * value other than 1 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(IncomeParam input) {
        if (input != null && input.refresh == 1) {
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One refresh event reloads page 0 once; later resumes keep the list.
        if (needRefresh) {
            // Cleared before refreshData, so the event is consumed even when refreshData skips
            // because a load is running.
            needRefresh = false;
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps loadIfVisible from touching views after they are destroyed.
        isViewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in onCreate.
        if (EventBus.getDefault()!=null && EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void loadIfVisible() {
        if (isVisibleToUser && isViewCreated) {
            loadData();
        }
    }

    /**
     * Same reset as the pull-down listener; refreshLayout is null before the first onViewCreated,
     * and then the pending refresh is dropped because needRefresh was already cleared.
     */
    private void refreshData() {
        // 上拉加载更多状态下不执行刷新
        if (!isLoading && refreshLayout != null) {
            pageIndex = 0;
            isOver = false; // 重新刷新下就能够加载更多了
            hasNoData = false;
            records.clear(); // 先清空再刷新
            refreshLayout.setEnableLoadmore(false); // 刷新时禁止上拉加载更多
            requestData(false);
        }
    }

    private void loadData() {
        // On the first visible load, refreshLayout.startRefresh() starts the loading animation, and
        // the presenter request starts from the refresh listener. Later visits redraw from records
        // and skip the network.
        if (!hasLoadedOnce) { // 第一次加载数据，展示加载动画
            // Set before startRefresh so a repeated visibility change takes the cached branch
            // instead of starting a second refresh.
            hasLoadedOnce = true;
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            errorPageView.setVisibility(View.GONE);
            refreshLayout.startRefresh();
        } else {
            // With an empty cache, for example after showNoDataView, the views keep their current
            // state and only load-more is set from isOver.
            if (!records.isEmpty()) {
                refreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                errorPageView.setVisibility(View.GONE);
                adapter.setRecords(new ArrayList<>(records)); // a copy: each later page is added to both lists
            }
            refreshLayout.setEnableLoadmore(!isOver); // 恢复缓存时一同恢复了“数据是否已加载完的”状态
        }
    }

    private void requestData(boolean showDialog) {
        // 下拉刷新与上拉加载更多状态均不可同时请求
        isLoading = true;

        // Created on the first request and reused for every later page.
        if (presenter == null) {
            presenter = new IncomeRecordPresenter(this);
        }
        if (showDialog) {
            showProgressDialog();
        }
        // pageIndex is read at call time, so every caller sets it first.
        presenter.loadPage(status, pageIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_STATUS, status);
        // Saved with hasLoadedOnce, so after recreation loadData shows these records without a
        // request.
        outState.putParcelableArrayList(PARAM_CACHE_DATA, records);
        outState.putBoolean(PARAM_ONCE_LOADED, hasLoadedOnce);
        outState.putBoolean(PARAM_OVER, isOver);
    }

    @Override
    public void showProgress(int pageIndex) {
        // Only a first-page request resets the views and re-enables load-more, which the refresh
        // paths disabled before requesting.
        if (pageIndex == 0) {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (errorPageView.getVisibility() != View.GONE) {
                errorPageView.setVisibility(View.GONE);
            }
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void hideProgress(int pageIndex) {
        // Clears the guard for both kinds of request; the page number chooses which animation
        // ends.
        isLoading = false;
        dismissProgressDialog();
        if (pageIndex == 0) {
            refreshLayout.finishRefreshing(); // 关闭动画
        } else {
            refreshLayout.finishLoadmore(); // 关闭动画
        }
    }

    @Override
    public void showNoDataView() {
        // With isOver set, a later loadData keeps load-more disabled.
        hasNoData = true;
        isOver = true;
        refreshLayout.setEnableLoadmore(false);
        recyclerView.setVisibility(View.GONE);
        errorPageView.setVisibility(View.VISIBLE);
        errorPageView.setNoDataBackground(R.drawable.yql_icon_no_bill, getString(R.string.yql_no_record), null);
    }

    private void showRecyclerView() {
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (errorPageView.getVisibility() != View.GONE) {
            errorPageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoMoreDataView(int pageIndex) {
        // Leaves the list as it is and blocks further pages until a refresh resets isOver.
        isOver = true;
        refreshLayout.setEnableLoadmore(false);
    }

    /**
     * Orders are not shown in this fragment.
     */
    @Override
    public void showOrderData(YqlOrderOutput output, int pageIndex) {

    }

    @Override
    public void showIncomeData(YqlIncomeOutput output, int pageIndex) {
        hasNoData = false;
        // 如果是下拉刷新，清除数据
        if (pageIndex == 0) {
            showRecyclerView();
            records.clear();
        }
        // Page 0 replaces both records and the adapter contents, later pages are appended to both;
        // e.g. two pages of 10 leave 20 records.
        records.addAll(output.list);
        if (pageIndex == 0) {
            adapter.setRecords(output.list);
        } else {
            adapter.appendRecords(output.list);
        }
    }

    @Override
    public void showExceptionView(ApiError error, int pageIndex) {
        errorCode = error.getErrorCode();

        // A first-page failure replaces the list with the error page; a later one keeps the list
        // and steps pageIndex back, clamped at 0, so the next pull retries that page. Every
        // failure also shows the network-error dialog.
        if (pageIndex <= 0) {
            recyclerView.setVisibility(View.GONE);
            errorPageView.setVisibility(View.VISIBLE);
            errorPageView.networkErrorOrNot(error.getErrorCode());
        } else { // 错误不显示
            this.pageIndex--;
            if (this.pageIndex < 0) {
                this.pageIndex = 0;
            }
        }

        DialogUtils.showNetError(getHostActivity(), error);
    }

    protected void registerEventBus() {
        // isRegistered is checked first because EventBus rejects registering the same subscriber
        // twice.
        if (EventBus.getDefault()!=null && !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
}
