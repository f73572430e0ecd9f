/*
 * Lets the user edit the nickname passed in the "yql_nickname" extra and save it with a modify
 * request. A custom header view serves as the title bar, and its menu text acts as the save
 * button, whose taps reach onClick. On save, blank input shows a toast and unchanged input just
 * closes the screen. A changed value is sent with type 0; on success a ChangeNicknameEvent is
 * posted over EventBus and the screen finishes.
 */
package cn.prilafen.yql.activity;

import android.view.View;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.yql.R;
import cn.prilafen.yql.config.ApiEndpoint;
import cn.prilafen.yql.model.event.ChangeNicknameEvent;
import cn.prilafen.yql.model.request.YqlModifyInput;
import cn.prilafen.yql.utils.StringEmptyUtils;
import cn.prilafen.yql.view.ClearEditText;
import cn.prilafen.yql.view.YqlNicknameHeaderView;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 昵称界面
 */

public class YqlNickNameActivity extends BaseActivity {

    /**
     * Value the screen opened with, which onClick compares against the edited text; if the extra
     * is absent this is null, so any non-blank entry counts as a change.
     */
    private String nickname;
    private ClearEditText nicknameEdit;
    private YqlNicknameHeaderView headerView;

    @Override
    protected TitleBar createTitleView() {
        // Kept in a field because initTitleBar uses it to set the title and save label, so this
        // must run before initTitleBar.
        headerView = new YqlNicknameHeaderView(this);
        return headerView;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        headerView.getTextView().setText(R.string.yql_nickname);
        headerView.getMenu().setText(R.string.yql_nickname_save);
        // The activity itself is the listener, so taps on the save label arrive in onClick below.
        headerView.getMenu().setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_nickname;
    }

    @Override
    protected void initViews() {
        super.initViews();
        nickname = getIntent().getStringExtra("yql_nickname");
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        nicknameEdit = (ClearEditText) findViewById(R.id.et_nickname);
        nicknameEdit.setShowType(false);
        nicknameEdit.setText(nickname);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.lib_tv_header_menu) {
            String newNickname = nicknameEdit.getText().toString();
            if (StringEmptyUtils.isBlank(newNickname)) {
                DialogUtils.showToast(activity, R.string.yql_nickname_blank);
            } else if (!newNickname.equals(nickname)) {
                saveNickname(newNickname);
            } else {
                finish();
            }
        }
    }

    private void saveNickname(final String newNickname) {
        YqlModifyInput requestBean = new YqlModifyInput();
        // This screen always sends type 0, with the new nickname as the value.
        requestBean.type = 0;
        requestBean.value = newNickname;
        RequestUtil.sendRequest(this, ApiEndpoint.modify, requestBean, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object response, boolean isCache) {
                EventBus.getDefault().post(new ChangeNicknameEvent(newNickname));
                finish();
            }

            @Override
            public void onError(ApiError error) {
                // On failure the screen stays open with the edited text still in place, so the
                // user can retry.
                DialogUtils.showNetError(activity, error);
            }
        });
    }

}
