/*
 * onCreateView inflates the layout without attaching it and stores it in rootView. It then calls
 * initViews and refreshData in that order, so both hooks can look up views through rootView.
 */
package cn.prilafen.android.lib.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: inflates getLayoutId() as rootView, then runs initViews() and refreshData().
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View rootView;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        refreshData();
        return rootView;
    }

    protected void initViews() {
    }

    protected void refreshData() {
    }

    /**
     * Null views are skipped, so views that may be absent can be passed as found. Every click goes
     * to this fragment's onClick, which subclasses override.
     */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
