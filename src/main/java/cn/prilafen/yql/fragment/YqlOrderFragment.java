/*
 * Shows one status's order records as a paged list with pull-down refresh and pull-up load-more,
 * requesting pages from an OrderRecordPresenter that is given this fragment as its YqlRecordView.
 * Loading starts only when the fragment is visible and its view exists. The first time it triggers
 * the refresh animation; later visits redraw from the cached records. isLoading is set by
 * requestData and cleared by hideProgress, and while it is set the pull listeners skip every
 * gesture. records, hasLoadedOnce, isOver and pageIndex are saved with the instance state and
 * restored only for the same status.
 */
package cn.prilafen.yql.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListenerAdapter;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.BallPulseView;
import cn.prilafen.yql.R;
import cn.prilafen.yql.adapter.YqlOrderAdapter;
import cn.prilafen.yql.presenter.OrderRecordPresenter;
import cn.prilafen.yql.model.beans.OrderRecord;
import cn.prilafen.yql.model.response.YqlIncomeOutput;
import cn.prilafen.yql.model.response.YqlOrderOutput;
import cn.prilafen.yql.view.YqlErrorPageView;
import cn.prilafen.yql.view.YqlRecordView;

import java.util.ArrayList;

/**
 * 订单
 */

public class YqlOrderFragment extends BaseFragment implements YqlRecordView {

    /**
     * Argument key and saved-state key for status; onViewCreated restores nothing unless the saved
     * value equals the current status.
     */
    private final static String PARAM_STATUS = "param_status";

    private final static String PARAM_ONCE_LOADED = "param_once_loaded";
    private final static String PARAM_OVER = "param_over";
    private final static String PARAM_CACHE_DATA = "param_cache_data";
    /**
     * Also saved, so load-more continues from the restored page rather than from 0.
     */
    private final static String PARAM_PAGE_INDEX = "param_page_index";

    private boolean hasLoadedOnce = false; // 是否已加载一次数据
    private boolean isOver = false; // 数据是否已加载完
    private int status; // 与后台约定好的参数

    private int errorCode;

    /**
     * Zero-based page of the latest request: refresh paths set 0, load-more adds one before
     * requesting, and a failed later page takes one back.
     */
    private int pageIndex = 0;

    /**
     * Both must be true for loadIfVisible; set by onViewCreated and onDestroyView, and by
     * setUserVisibleHint.
     */
    private boolean isViewCreated;
    private boolean isVisibleToUser;

    /**
     * True from requestData until hideProgress; while set, the pull listeners ignore gestures.
     */
    private boolean isLoading;

    private RecyclerView recyclerView;
    private YqlOrderAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private YqlErrorPageView errorPageView;

    /**
     * Records received since the last refresh, in page order; saved with the instance state and
     * copied into the adapter on later visits.
     */
    public ArrayList<OrderRecord> records = new ArrayList<OrderRecord>();

    private boolean hasNoData = false;

    private OrderRecordPresenter presenter;

    /**
     * 工厂方法，获取订单—收益实例
     *
     * @param status 与后台约定好的参数
     * @return 订单—收益实例
     */
    public static YqlOrderFragment newInstance(int status) {
        YqlOrderFragment fragment = new YqlOrderFragment();
        Bundle args = new Bundle();
        // status travels in the arguments so it is available again after recreation.
        args.putInt(PARAM_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments status keeps its default of 0.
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
        adapter = new YqlOrderAdapter(getContext());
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
                    // Records are cleared and load-more is disabled before the request;
                    // showProgress turns load-more back on for page 0.
                    pageIndex = 0;
                    isOver = false; // 重新刷新下就能够加载更多了
                    hasNoData = false;
                    records.clear(); // 先清空再刷新
                    YqlOrderFragment.this.refreshLayout.setEnableLoadmore(false); // 刷新时禁止上拉加载更多
                    requestData(false);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // 下拉刷新状态下不执行上拉加载更多
                if (!isLoading) {
                    // After pages 0 and 1 this asks for 2; if 2 fails, showExceptionView returns
                    // pageIndex to 1.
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
                // Same reset as a pull-down refresh, without the isLoading check and with a
                // progress dialog that hideProgress dismisses.
                pageIndex = 0;
                isOver = false; // 重新刷新下就能够加载更多了
                hasNoData = false;
                records.clear(); // 先清空再刷新
                refreshLayout.setEnableLoadmore(false); // 刷新时禁止上拉加载更多
                requestData(true);
            }
        });

        isViewCreated = true;

        // 恢复缓存数据
        if (savedInstanceState != null && status == savedInstanceState.getInt(PARAM_STATUS, Integer.MIN_VALUE)) {
            // A bundle lacking the status key yields Integer.MIN_VALUE, so only state saved for
            // this status is used; an empty cached list leaves records untouched.
            hasLoadedOnce = savedInstanceState.getBoolean(PARAM_ONCE_LOADED);
            isOver = savedInstanceState.getBoolean(PARAM_OVER);
            // Defaults to 0 when the key is absent.
            pageIndex = savedInstanceState.getInt(PARAM_PAGE_INDEX, 0);
            ArrayList<OrderRecord> cacheRecord = savedInstanceState.getParcelableArrayList(PARAM_CACHE_DATA);
            if (cacheRecord != null && !cacheRecord.isEmpty()) {
                records.clear();
                records.addAll(cacheRecord);
            }
        }

        // Loads now if setUserVisibleHint(true) came before the view existed; otherwise the hint
        // callback will.
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden only clears the flag; a running request is not stopped.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            loadIfVisible();
        } else {
            this.isVisibleToUser = false;
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        // Null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps loadIfVisible from using views after they are destroyed.
        isViewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    private void loadIfVisible() {
        if (isVisibleToUser && isViewCreated) {
            loadData();
        }
    }

    private void loadData() {
        // On the first visible load, startRefresh() starts the refresh animation. Later visits
        // rebuild the list from records without a network call.
        if (!hasLoadedOnce) { // 第一次加载数据，展示加载动画
            // Set before startRefresh so a repeated visibility change takes the cached branch
            // instead of starting a second refresh.
            hasLoadedOnce = true;
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            errorPageView.setVisibility(View.GONE);
            refreshLayout.startRefresh();
        } else {
            // When the cache is empty, the views keep their current state and only load-more is
            // set from isOver.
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

        // Created on the first request and reused.
        if (presenter == null) {
            presenter = new OrderRecordPresenter(this);
        }
        if (showDialog) {
            showProgressDialog();
        }
        // The presenter receives the page index current at this moment.
        presenter.loadPage(status, pageIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_STATUS, status);
        outState.putParcelableArrayList(PARAM_CACHE_DATA, records);
        outState.putBoolean(PARAM_ONCE_LOADED, hasLoadedOnce);
        outState.putBoolean(PARAM_OVER, isOver);
        // Saved together with records so the next load-more after recreation continues the same
        // sequence.
        outState.putInt(PARAM_PAGE_INDEX, pageIndex);
    }

    @Override
    public void showProgress(int pageIndex) {
        // Only the first page resets the views and re-enables load-more.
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
        // Clears the guard for both refresh and load-more; the page decides which animation ends.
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
        hasNoData = true;
        // With isOver set, a later loadData keeps load-more off.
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
        // Stops further pages until a refresh resets isOver; the list stays as it is.
        isOver = true;
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showOrderData(YqlOrderOutput output, int pageIndex) {
        hasNoData = false;
        // 如果是下拉刷新，清除数据
        if (pageIndex == 0) {
            showRecyclerView();
            records.clear();
        }
        // Page 0 replaces records and the adapter contents; later pages are appended to both.
        records.addAll(output.list);
        if (pageIndex == 0) {
            adapter.setRecords(output.list);
        } else {
            adapter.appendRecords(output.list);
        }
    }

    /**
     * Income data is not shown in this fragment.
     */
    @Override
    public void showIncomeData(YqlIncomeOutput output, int pageIndex) {

    }

    @Override
    public void showExceptionView(ApiError error, int pageIndex) {
        errorCode = error.getErrorCode();

        // A first-page failure shows the error page in place of the list; a later failure keeps
        // the list and takes pageIndex back one, not below 0. Either way the network-error dialog
        // is shown.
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
}
