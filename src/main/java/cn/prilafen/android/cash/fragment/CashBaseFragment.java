/*
 * Page base. Subclasses find their views in initView and hook them up in setupListeners.
 * setClickListeners sends taps to this fragment's onClick. showLoading and hideLoading drive
 * normalLoadingView and do nothing when the page never assigned it.
 */
package cn.prilafen.android.cash.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base of the cashier's pages. onCreateView inflates getLayoutId() into rootView and runs
 * initView, then setupListeners.
 */
public abstract class CashBaseFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    /**
     * The page's loading animation, when the page has one.
     */
    protected LottieAnimationView normalLoadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        setupListeners();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void setupListeners() {
    }

    protected void setClickListeners(View... views) {
        for (View view : views) {
            // Null views are skipped, so a view missing from a layout can be passed without a
            // check.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void showLoading() {
        if (normalLoadingView != null) {
            normalLoadingView.setVisibility(View.VISIBLE);
            // Loops until hideLoading, which cancels the animation as well as hiding it.
            normalLoadingView.loop(true);
            normalLoadingView.playAnimation();
        }
    }

    protected void hideLoading() {
        if (normalLoadingView != null) {
            normalLoadingView.setVisibility(View.GONE);
            normalLoadingView.cancelAnimation();
        }
    }
}
