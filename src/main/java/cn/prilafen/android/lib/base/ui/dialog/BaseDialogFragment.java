/*
 * Base class for dialog fragments that runs one fixed setup sequence when the view is created.
 * onCreateView removes the title, inflates the subclass's getContentLayout(), styles the window
 * through the overridable hooks, then calls getIntentData, initHeaderView, initContentView,
 * initFooterView and initData in that order. mRootLayout is assigned before any hook runs, so
 * every hook can find views in it. The fragment is also a click listener, and setOnClickListener
 * routes views to its onClick.
 */
package cn.prilafen.android.lib.base.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.prilafen.android.lib.base.common.util.DeviceUtils;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * 获取请求 内容布局的layout
     */
    protected abstract int getContentLayout();

    /**
     * Null until onCreateView inflates the content layout, and the root view the fragment returns.
     */
    protected View mRootLayout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is added to the dialog, which
        // DialogFragment does only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated against the container for layout params but not attached, since DialogFragment
        // attaches the returned view itself.
        mRootLayout = inflater.inflate(getContentLayout(), container, false);
        // set style
        setAppearance();
        // init data, init views
        getIntentData();
        initHeaderView();
        initContentView();
        initFooterView();
        initData();

        return mRootLayout;
    }

    /**
     * 设置一些UI属性，样式由可重载的方法决定
     */
    private void setAppearance() {
        Dialog dialog = getDialog();
        // Touch outside follows the hook, while back-key cancelling is left as DialogFragment sets
        // it.
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (isAtBottom()) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setGravity(Gravity.CENTER);
            }

            // -1 means keep the window's default animation, and any other value is used as the
            // animation style resource.
            if (getTransitionAnimation() != -1) {
                window.getAttributes().windowAnimations = getTransitionAnimation();
            }

            WindowManager.LayoutParams params = window.getAttributes();
            // 30 dp of left and right padding on the decor view keeps side margins even when the
            // width is MATCH_PARENT. Subclasses that run later can reset it.
            int padding = DeviceUtils.dipToPx(getContext(), 30);
            window.getDecorView().setPadding(padding, 0, padding, 0);
            // When the hook returns false the width is left as the window already has it.
            if (isWidthMatchScreen()) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            // Alpha of the whole window, where the default 1 is fully opaque.
            params.alpha = getOpacity();
            window.setAttributes(params);
        }
    }

    protected void getIntentData() {
    }

    protected void initHeaderView() {

    }

    protected void initContentView() {
    }

    protected void initFooterView() {

    }

    protected void initData() {
    }

    protected CharSequence getTitle() {
        return null;
    }

    // method 's default return
    // alpha = 1
    protected float getOpacity() {
        return 1;
    }

    // default return false
    protected boolean isAtBottom() {
        return false;
    }

    // default return true
    protected boolean isWidthMatchScreen() {
        return true;
    }

    // default return true
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    // default return -1, no animation
    protected int getTransitionAnimation() {
        return -1;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置View 的 OnClick Listener : {@link #onClick(View)}
     */
    protected void setOnClickListener(View... views) {
        // Null views are skipped, so results of findViewById can be passed without checks.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }
}
