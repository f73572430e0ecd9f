/*
 * Loads income records one page at a time for a record view. loadPage builds the request, shows
 * progress, and sends the request to the flow query endpoint. On reply it hides progress and shows
 * the data, an empty state, an end-of-list marker or an error. The page number goes with every
 * view call, so the view can tell a first load from a later page.
 */
package cn.prilafen.yql.presenter;

import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.yql.config.ApiEndpoint;
import cn.prilafen.yql.model.request.YqlRecordInput;
import cn.prilafen.yql.model.response.YqlIncomeOutput;
import cn.prilafen.yql.view.YqlRecordView;

public class IncomeRecordPresenter {
    private YqlRecordView view;

    public IncomeRecordPresenter(YqlRecordView view) {
        this.view = view;
    }

    /**
     * Pages are zero-based with a fixed size of 20: page 2 asks for start 40 and limit 20.
     */
    public void loadPage(int type,final int page) {
        YqlRecordInput input = new YqlRecordInput();
        input.type = type;
        input.limit = 20;
        input.start = 20 * page;

        view.showProgress(page);

        RequestUtil.sendRequest(view.getHostActivity(), ApiEndpoint.flowQuery, input, new ResponseCallback<YqlIncomeOutput>() {
            @Override
            public void onSuccess(YqlIncomeOutput data, boolean cache) {
                view.hideProgress(page);
                if (data == null || data.list == null || data.list.isEmpty()) {
                    // An empty result on page 0 or below means there are no records at all; an
                    // empty later page only marks the end of the list.
                    if (page <= 0) {
                        view.showNoDataView();
                    } else {
                        view.showNoMoreDataView(page);
                    }
                } else {
                    view.showIncomeData(data, page);
                    // A short page, such as 13 rows of 20, is taken as the last one, which saves a
                    // further request that would come back empty.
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
