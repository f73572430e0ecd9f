/*
 * Contract for an error page: callers pass an error count to choose its content, get its view, and
 * register a refresh callback.
 */
package cn.prilafen.android.lib.base.view;

import android.view.View;

/**
 * 错误界面
 */

public interface ErrorView {

    interface RefreshListener {
        void onRefresh();
    }

    /**
     * 设置错误界面的数据
     * 数量大于0时，为系统错误；否则为网络错误
     *
     * @param errorCount 错误数量
     */
    void setErrorCount(int errorCount);

    View getView();

    void setOnRefreshListener(RefreshListener reListener);

}
