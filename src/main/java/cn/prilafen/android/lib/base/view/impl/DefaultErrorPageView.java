/*
 * Error page that switches between a system-error look and a no-network look depending on the
 * count passed to setErrorCount. The two-argument constructor inflates the layout and makes this
 * view the click handler for the retry, report and network-settings texts. Report opens the
 * feedback screen. Retry calls the registered RefreshListener. The settings text opens the
 * wireless settings screen. The logo and tip texts are set only in setErrorCount, so the page
 * shows the layout defaults until it is called.
 */
package cn.prilafen.android.lib.base.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.router.FeedbackLauncher;
import cn.prilafen.android.lib.base.view.ErrorView;

/**
 * 默认的错误界面
 */

public class DefaultErrorPageView extends LinearLayout implements View.OnClickListener, ErrorView {

    /**
     * Used for strings, feedback launch and starting the settings screen; it must be an Activity
     * for the settings link to work.
     */
    private Context context;

    //为了在错误时展示不同的信息，增加控件对象来动态改变显示
    private ImageView logoView;
    private TextView retryView;
    private TextView reportView;
    private TextView mainTipsView;
    private TextView subTipsView;
    /**
     * Records which branch setErrorCount last applied: true after a positive count, false
     * otherwise.
     */
    private boolean hasErrorData = false;
    private TextView checkNetworkSettingView;
    private RefreshListener refreshListener;

    public DefaultErrorPageView(Context context) {
        this(context, null);
    }

    public DefaultErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(this.context, ResourceIds.Layout.lib_view_network_error, this);
        logoView = (ImageView) view.findViewById(ResourceIds.Id.lib_iv_error_logo);
        retryView = (TextView) view.findViewById(ResourceIds.Id.lib_tv_retry);
        reportView = (TextView) view.findViewById(ResourceIds.Id.lib_tv_report);
        mainTipsView = (TextView) view.findViewById(ResourceIds.Id.lib_tv_main_tips);
        subTipsView = (TextView) view.findViewById(ResourceIds.Id.lib_tv_sub_tips);
        checkNetworkSettingView = (TextView) view.findViewById(ResourceIds.Id.lib_tv_check_network_setting);

        retryView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        checkNetworkSettingView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.Id.lib_tv_report) {
            openFeedback();
        } else if (v.getId() == ResourceIds.Id.lib_tv_retry) {
            onRetry();
        } else if (v.getId() == ResourceIds.Id.lib_tv_check_network_setting && context instanceof Activity) {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            ((Activity) context).startActivity(intent);
        }
    }

    @Override
    public void setOnRefreshListener(RefreshListener reListener) {
        this.refreshListener = reListener;
    }

    @Override
    public View getView() {
        return this;
    }

    public void openFeedback() {
        // Opens feedback through the shared launcher with this view's context and the fixed key
        // shown.
        FeedbackLauncher.getInstance().launch(this.context, "bf_app_feedback", null);
    }

    /**
     * A no-op until setOnRefreshListener has supplied a listener.
     */
    public void onRetry() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void setErrorCount(int errorCount) {
        // Example: errorCount 3 shows the report link and the system-error icon, and formats the
        // main tip with 3. A count of 0 or any negative value takes the no-network branch.
        if (errorCount > 0) {
            reportView.setVisibility(View.VISIBLE);
            logoView.setBackgroundResource(ResourceIds.DrawableRes2.lib_icon_system_error);
            mainTipsView.setText(this.context.getString(ResourceIds.LibStrings.lib_no_data_error,errorCount));
            subTipsView.setText(this.context.getString(ResourceIds.LibStrings.lib_no_data_try_again));
            retryView.setText(getResources().getString(ResourceIds.LibStrings.lib_try_again));
            hasErrorData = true;
        } else {
            reportView.setVisibility(View.GONE);
            logoView.setBackgroundResource(ResourceIds.DrawableRes2.lib_icon_no_network);
            mainTipsView.setText(this.context.getString(ResourceIds.LibStrings.lib_network_error_big_hint));
            subTipsView.setText(this.context.getString(ResourceIds.LibStrings.lib_network_error_small_hint));
            retryView.setText(getResources().getString(ResourceIds.LibStrings.lib_try_again));
            hasErrorData = false;
            // The settings link appears only when the device reports no network. The
            // positive-count branch leaves its visibility as it was.
            checkNetworkSettingView.setVisibility(DeviceUtils.isNetworkAvailable(this.context)?GONE:VISIBLE);
        }
    }

}
