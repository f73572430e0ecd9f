/*
 * Cash activity whose only override supplies the web-view layout resource.
 */
package cn.prilafen.android.cash.activity;

import cn.prilafen.android.cash.R;

public class WebViewActivity extends CashBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.cash_activity_web_view;
    }
}
