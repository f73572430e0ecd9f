/*
 * Base for dialogs that wrap a layout supplied by a subclass in a shared frame with one close
 * icon. initView inflates getContentLayoutId into the frame and wires the close icon to call the
 * optional OnCloseListener before dismissing, and isOutsideCancelable reports false for outside
 * taps.
 */
package cn.prilafen.android.cash.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.prilafen.android.cash.R;

public abstract class SingleCloseBaseDialogFragment extends BaseDialogFragment{

    private static final String TAG = SingleCloseBaseDialogFragment.class.getSimpleName();

    private OnCloseListener closeListener;

    protected FrameLayout contentLayout;
    protected ImageView closeIcon;

    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    protected abstract int getContentLayoutId();

    public void show(@NonNull FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        // commitAllowingStateLoss lets show run after the host has saved its state, at the cost of
        // losing the transaction if that state is restored.
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cash_single_close_base_dialog;
    }

    @Override
    protected void initView() {
        super.initView();

        contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_dialog_content);
        // Inflated without a parent, so layout attributes on the content's root element are
        // ignored when it is added to the frame.
        View contentView = LayoutInflater.from(getContext()).inflate(getContentLayoutId(), null);
        contentLayout.addView(contentView);

        closeIcon = (ImageView) rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional and runs before the dialog is dismissed.
                if (closeListener != null) {
                    closeListener.onClose();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected boolean isOutsideCancelable() {
        return false;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
