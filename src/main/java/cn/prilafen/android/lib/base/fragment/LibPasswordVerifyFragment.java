/*
 * A password-entry page that turns user actions into LibPayEvent posts on the default EventBus,
 * leaving the reaction to subscribers. setPayInfo must run before initViews, because initViews
 * reads pageType and showStyle to choose between the back and close buttons and to decide whether
 * to open the keyboard. showKeyboard and keyboardPending are shared between onClick,
 * onPasswordComplete and the onDone callback. Together they let a back press first hide an open
 * keyboard and post the back event only once the keyboard reports it is hidden.
 */
package cn.prilafen.android.lib.base.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.event.LibPayEvent;
import cn.prilafen.android.lib.base.view.LibPayPasswordView;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：密码校验页--密码校验、忘记密码、返回、关闭
 */
public class LibPasswordVerifyFragment extends BaseFragment implements LibPayPasswordView.OnPasswordChangedListener {

    /**
     * 页面类型
     */
    private int pageType = 0;
    /**
     * 展示风格
     */
    private int showStyle = 0;

    private ImageView backImage;
    private ImageView closeImage;
    private TextView tipText;
    private LibPayPasswordView passwordView;
    /**
     * 是否显示键盘
     */
    private boolean showKeyboard = true;
    /**
     * 键盘收起后是否发送返回事件
     */
    private boolean keyboardPending = false;

    /**
     * A null payInfo resets both fields to 0, which gives the close-button layout with the
     * keyboard opened.
     */
    public void setPayInfo(LibPayInfo payInfo) {
        pageType = payInfo == null ? 0 : payInfo.pageType;
        showStyle = payInfo == null ? 0 : payInfo.showStyle;
    }

    /**
     * 设置键盘是否显示
     */
    public void setKeyboardShown(boolean isKeyboardShowed) {
        // Does nothing before initViews has created passwordView, so neither flag changes if this
        // is called earlier.
        if (passwordView != null) {
            // Showing the keyboard clears keyboardPending; hiding it leaves a pending back request as is.
            keyboardPending = keyboardPending && !isKeyboardShowed;
            showKeyboard = isKeyboardShowed;
            passwordView.setKeyboardVisible(showKeyboard);
        }
    }

    /**
     * 添加文本框提示
     */
    public void setTipText(String tipStr) {
        if (tipText != null) {
            tipText.setVisibility(TextUtils.isEmpty(tipStr) ? View.GONE : View.VISIBLE);
            tipText.setText(tipStr);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.lib_fragment_password_verify;
    }

    @Override
    protected void initViews() {
        super.initViews();
        backImage = (ImageView) rootView.findViewById(ResourceIds.Id.iv_dialog_back);
        closeImage = (ImageView) rootView.findViewById(ResourceIds.Id.iv_dialog_close);
        tipText = (TextView) rootView.findViewById(ResourceIds.Id.tv_password_tip);
        passwordView = (LibPayPasswordView) rootView.findViewById(ResourceIds.Id.password_input_view);
        passwordView.setOnPasswordChangedListener(this);

        // With pageType 1, back is shown and the keyboard is not opened here; any other pageType
        // opens it and shows back only when showStyle is non-zero.
        if (pageType == 1) {
            backImage.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
        } else {
            if (showStyle != 0) {
                backImage.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.GONE);
            } else {
                backImage.setVisibility(View.GONE);
                closeImage.setVisibility(View.VISIBLE);
            }
            passwordView.setKeyboardVisible(true);
        }
        setClickListeners(backImage, closeImage, rootView.findViewById(ResourceIds.Id.tv_forget_password));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.Id.iv_dialog_back) {
            //返回
            if (pageType == 0 && showStyle != 0) {
                EventBus.getDefault().post(new LibPayEvent(1, 0, -1));
            } else if (!showKeyboard) {
                // The keyboard is already hidden, so the typed digits are cleared and the back
                // event is posted at once.
                passwordView.clearPassword();
                EventBus.getDefault().post(new LibPayEvent(2, -1, 1));
            } else {
                //隐藏键盘，收到onDone后再发送返回事件
                keyboardPending = true;
                // The event posts later from onDone, which sees keyboardPending still set.
                passwordView.setKeyboardVisible(false);
            }
        } else if (id == ResourceIds.Id.iv_dialog_close) {
            EventBus.getDefault().post(new LibPayEvent(1, 0, -1));
        } else if (id == ResourceIds.Id.tv_forget_password) {
            //忘记密码
            showKeyboard = false;
            passwordView.setKeyboardVisible(false);
            // Hiding the keyboard and clearing showKeyboard first means a later back press posts
            // its event immediately rather than waiting for onDone.
            EventBus.getDefault().post(new LibPayEvent(3, -1, -1));
        } else {
            super.onClick(v);
        }
    }


    /**
     * 密码输入完成
     */
    @Override
    public void onPasswordComplete(String password) {
        //隐藏键盘
        showKeyboard = false;
        passwordView.setKeyboardVisible(false);

        //提交密码
        LibPayEvent event = new LibPayEvent(4, -1, -1);
        // The entered password travels to subscribers on the event's password field.
        event.password = password;
        EventBus.getDefault().post(event);
    }

    /**
     * 键盘隐藏
     */
    @Override
    public void onDone() {
        showKeyboard = false;
        // Clearing the flag first makes the deferred back event post once per back press, even if
        // onDone fires again.
        if (keyboardPending) {
            keyboardPending = false;
            EventBus.getDefault().post(new LibPayEvent(2, -1, 1));
        }
    }
}
