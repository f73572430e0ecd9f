/*
 * Dialog base. onCreateView sets up the dialog's window first, then inflates the layout and calls
 * initView, so subclasses find rootView ready inside initView.
 */
package cn.prilafen.android.cash.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the cashier's dialogs: a dialog without title or frame showing getLayoutId(), set up in
 * initView; isOutsideCancelable says whether a tap outside closes it.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown embedded rather than as a dialog, so the
        // window setup is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Must run before the dialog's content is set, and DialogFragment sets it only after
            // onCreateView returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(isOutsideCancelable());
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window lets the layout's own background show instead of the
                // default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected boolean isOutsideCancelable() {
        // Subclasses return false to keep the dialog open when the user taps outside it.
        return true;
    }
}
