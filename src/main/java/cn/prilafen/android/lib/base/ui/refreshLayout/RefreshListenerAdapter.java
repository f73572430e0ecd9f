/*
 * Both callbacks do nothing by default, so a subclass overrides only the ones it uses; each gets
 * the layout to finish later.
 */
package cn.prilafen.android.lib.base.ui.refreshLayout;

/**
 * Told when a TwinklingRefreshLayout starts a refresh or a load-more; each ends when the caller
 * calls the layout's finishRefreshing() (refresh) or finishLoadmore() (load-more).
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
