/*
 * Fetches order records one page at a time and reports each state to a record view. loadPage fills
 * a fixed-size request, shows progress and calls the proxy order query endpoint. The callback
 * hides progress, then shows orders, an empty state, an end marker or an error. Every view call
 * carries the page number so the view can tell the first load from later pages.
 */
package cn.prilafen.yql.presenter;

import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.yql.config.ApiEndpoint;
import cn.prilafen.yql.model.request.YqlRecordInput;
import cn.prilafen.yql.model.response.YqlOrderOutput;
import cn.prilafen.yql.view.YqlRecordView;

public class OrderRecordPresenter {
    private YqlRecordView view;

    public OrderRecordPresenter(YqlRecordView view) {
        this.view = view;
    }

    /**
     * Each page is 20 rows and counts from zero, so page 3 gives start 60 and limit 20.
     */
    public void loadPage(int type,final int page) {
        YqlRecordInput input = new YqlRecordInput();
        input.type = type;
        input.limit = 20;
        input.start = 20 * page;

        view.showProgress(page);

        RequestUtil.sendRequest(view.getHostActivity(), ApiEndpoint.queryProxyOrder, input, new ResponseCallback<YqlOrderOutput>() {
            @Override
            public void onSuccess(YqlOrderOutput data, boolean cache) {
                view.hideProgress(page);
                if (data == null || data.list == null || data.list.isEmpty()) {
                    // An empty reply on the first page shows the no-data view; on any later page
                    // it only means no more orders.
                    if (page <= 0) {
                        view.showNoDataView();
                    } else {
                        view.showNoMoreDataView(page);
                    }
                } else {
                    view.showOrderData(data, page);
                    // Fewer than 20 rows, for example 7, means the server has run out, so the end
                    // marker is shown straight after the data.
                    if(data.list.size() < 20) {
                        view.showNoMoreDataView(page);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                view.hideProgress(page);
                view.showExceptionView(error, page);
            }
        });
    }

}
