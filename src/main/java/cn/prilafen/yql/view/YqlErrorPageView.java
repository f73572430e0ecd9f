/*
 * Inflates an error-page layout into itself and switches it between a server-error state, a
 * network-error state and a no-data state. networkErrorOrNot picks the state from a response code
 * and records in mRefresh which state it showed. The reload button later reports that flag to the
 * registered listener, while the feedback text starts an activity through an intent action.
 */
package cn.prilafen.yql.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.yql.R;

/**
 * Error页面
 */
public class YqlErrorPageView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView mMainTipsTv;
    private TextView mSubTipsTv;
    private TextView mButtonTv;
    private TextView mDiscussErrorTv;
    private ImageView mLogoIv;
    private LinearLayout mUsersHandleLl;
    private onRefreshBtnClickListener mOnRefreshBtnClickListener;
    /**
     * Set only by networkErrorOrNot, so it stays false until that method runs.
     */
    private boolean mRefresh = false;     //====true刷新  return false 退出

    public YqlErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this view as the root attaches the layout's views as children, so the
        // findViewById lookups below search this view.
        View view = View.inflate(mContext, R.layout.yql_view_network_error, this);
        mLogoIv = (ImageView) view.findViewById(R.id.iv_error_logo);
        mButtonTv = (TextView) view.findViewById(R.id.bt_reload);
        mDiscussErrorTv = (TextView) view.findViewById(R.id.tv_tu_cao);
        mMainTipsTv = (TextView) view.findViewById(R.id.tv_main_tips);
        mSubTipsTv = (TextView) view.findViewById(R.id.tv_sub_tips);
        mUsersHandleLl = (LinearLayout) view.findViewById(R.id.ll_personal_info_authentication_success);
        mButtonTv.setOnClickListener(this);
        mDiscussErrorTv.setOnClickListener(this);
    }

    /**
     * 页面刷新按钮点击事件
     */
    public interface onRefreshBtnClickListener {
        void onRefreshBtnClick(boolean refresh);
    }

    public void setOnRefreshBtnClickListener(onRefreshBtnClickListener onRefreshBtnClickListener) {
        mOnRefreshBtnClickListener = onRefreshBtnClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves both clickable texts, so the click is dispatched on the view id.
        if (id == R.id.tv_tu_cao) {
            Intent intent = new Intent();
            // An implicit intent with only an action and no extras; whatever activity is
            // registered for this action handles it.
            intent.setAction("bf_app_feedback");
            mContext.startActivity(intent);
        } else if (id == R.id.bt_reload) {
            // Without a listener, a reload click does nothing.
            if (mOnRefreshBtnClickListener != null) {
                mOnRefreshBtnClickListener.onRefreshBtnClick(mRefresh);
            }
        }
    }

    /**
     * 有没有网络
     */
    public void networkErrorOrNot(int response) {
        // Any positive value is treated as a server status and formatted into the main tip, so 500
        // is inserted into lib_no_data_error. Zero or a negative value means a network failure.
        if (0 < response) {          //=====服务器异常
            mDiscussErrorTv.setVisibility(VISIBLE);
            mLogoIv.setBackgroundResource(R.drawable.yql_icon_error);
            mMainTipsTv.setText(mContext.getString(R.string.lib_no_data_error, response));
            mSubTipsTv.setText(mContext.getString(R.string.lib_no_data_try_again));
            mButtonTv.setText(getResources().getString(R.string.lib_try_again));
            mRefresh = true;
        } else {                     //=====网络异常
            mDiscussErrorTv.setVisibility(GONE);
            mLogoIv.setBackgroundResource(R.drawable.yql_icon_wifi);
            mMainTipsTv.setText(mContext.getString(R.string.lib_network_error_big_hint));
            mSubTipsTv.setText(mContext.getString(R.string.lib_network_error_small_hint));
            mButtonTv.setText(getResources().getString(R.string.lib_try_again));
            mRefresh = false;
        }
    }

    /**
     * 没数据
     */
    public void setNoDataBackground(int resource, String mainTips, String subTips) {
        // Hides the reload button and the user-action row. The feedback text's visibility and
        // mRefresh are left unchanged.
        mLogoIv.setBackgroundResource(resource);
        mButtonTv.setVisibility(GONE);
        mUsersHandleLl.setVisibility(GONE);
        mMainTipsTv.setText(mainTips);
        mSubTipsTv.setText(subTips);
    }
}
