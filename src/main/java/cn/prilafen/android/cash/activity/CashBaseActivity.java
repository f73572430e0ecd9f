/*
 * Screens extend this class and override only the hooks they need; every hook except getLayoutId
 * has an empty default. The hooks run inside onCreate after the content view is set, so initView
 * can find the layout's views, and all of them finish before the first onResume. Every view passed
 * to setClickListeners reports to the one onClick, which the subclass overrides to dispatch by
 * view id.
 */
package cn.prilafen.android.cash.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.statusbar.StatusBarBuilder;

/**
 * Base of the cashier's screens. onCreate shows getLayoutId(), then runs the hooks in order:
 * initStatusBar (when shouldShowTitleBar), initData (intent and parameters), initView,
 * initPresenter.
 */
public abstract class CashBaseActivity extends FragmentActivity implements View.OnClickListener {
    protected View rootView;

    /**
     * rootView is set before any hook runs, so every hook may use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, which leaves the screen to set its own content.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        rootView = findViewById(android.R.id.content);
        if (shouldShowTitleBar()) {
            initStatusBar(new StatusBarBuilder(this));
        }
        initData();
        initView();
        initPresenter();
    }

    protected abstract int getLayoutId();

    /**
     * False for a screen without its own title bar; the status bar is then left as it is.
     */
    protected boolean shouldShowTitleBar() {
        return true;
    }

    protected void initStatusBar(StatusBarBuilder builder) {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initPresenter() {
    }

    protected void setClickListeners(View... views) {
        for (View view : views) {
            // Null entries are skipped, so a view missing from a layout can be passed as it is.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A request starts: the screen's loading animation (lav_normal_loading) shows.
     */
    protected void handleFinish() {
        // Thanks to the null check, a screen whose layout lacks lav_normal_loading can call this
        // method and nothing happens.
        LottieAnimationView loadingView = (LottieAnimationView) findViewById(R.id.lav_normal_loading);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loop(true);
            loadingView.playAnimation();
        }
    }

    /**
     * The request is answered: the loading animation goes.
     */
    protected void handleRetry() {
        LottieAnimationView loadingView = (LottieAnimationView) findViewById(R.id.lav_normal_loading);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
        }
    }
}
