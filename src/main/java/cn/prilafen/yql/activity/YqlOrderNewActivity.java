package cn.prilafen.yql.activity;

import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.yql.R;
import cn.prilafen.yql.config.ApiEndpoint;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Web page for the order list, with its address derived from the API base URL.
 */
public class YqlOrderNewActivity extends BFWebviewActivity {

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
    }

    @Override
    protected void initViews() {
        // Not the base webview's initViews: this tab sets h5Url itself and has no "h5_url" extra,
        // for whose absence the base finishes the page (and with it the main screen it is
        // embedded in); the tab also keeps canBack false, so it shows no back button.
        try {
            URL url = new URL(ApiEndpoint.getBaseUrl());
            h5Url = url.getProtocol() + "://" + url.getAuthority() + "/order/list";
        } catch (MalformedURLException e) {
            // A malformed base URL leaves h5Url unset.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_new;
    }

    @Override
    protected boolean hasTitle(){
        return true;
    }

}
