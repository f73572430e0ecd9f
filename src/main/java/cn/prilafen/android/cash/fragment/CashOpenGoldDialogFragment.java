/*
 * A dialog built on SingleCloseBaseDialogFragment with a fixed message and a confirm button that
 * closes it; the arguments passed to show are set on the fragment before it is shown.
 */
package cn.prilafen.android.cash.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.cash.R;

/**
 * Tells the user the quota for instalments is not open yet.
 */
public class CashOpenGoldDialogFragment extends SingleCloseBaseDialogFragment {

    public void show(FragmentManager manager, Bundle args) {
        // setArguments must come before the fragment is added, so it runs before show.
        setArguments(args);
        show(manager);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.cash_dialog_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) rootView.findViewById(R.id.tv_guide_message)).setText(getString(R.string.cash_open_gold_tip));
        rootView.findViewById(R.id.tv_guide_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows state loss, so a tap that arrives after the activity saved its state does
                // not throw.
                dismissAllowingStateLoss();
            }
        });
    }
}
