/*
 * Dialog frame with a fixed layout that holds a content container and a close icon. Subclasses
 * give a layout through getDialogContent, which initContentView inflates into the container. The
 * close icon calls the optional CloseListener and then dismisses, and a touch outside does not
 * close the dialog.
 */
package cn.prilafen.android.lib.base.ui.dialog;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.ResourceIds;

/**
 * 允许内容层自定义、带单个关闭按钮的 dialog
 */
public abstract class SingleCloseBaseDialogFragment extends BaseDialogFragment {

    private final static String TAG = SingleCloseBaseDialogFragment.class.getSimpleName();


    /**
     * 获取弹窗内容view
     *
     * @return 内容布局的layout
     */
    protected abstract int getDialogContent();

    protected FrameLayout mContentFl;

    protected ImageView mCloseIv;

    private CloseListener mOnClickListener;

    public interface CloseListener {
        void onClose();
    }

    /**
     * Stores the close callback, and unlike the base setOnClickListener(View...) it binds no
     * views.
     */
    public void setOnClickListener(CloseListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void showDialog(@NonNull FragmentManager transaction) {
        FragmentTransaction ft = transaction.beginTransaction();
        // Adding the DialogFragment in a transaction shows it, and commitAllowingStateLoss lets
        // this run after the activity saved its state, at the cost of losing the add if the state
        // is restored.
        ft.add(this,TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected int getContentLayout() {
        return ResourceIds.Layout.lib_single_close_base_dialog;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mContentFl = (FrameLayout) mRootLayout.findViewById(ResourceIds.Id.fl_dialog_content);
        // Inflated with no parent, so the root's XML layout params are dropped and the FrameLayout
        // gives it default params when it is added.
        View dialogContent = LayoutInflater.from(getContext()).inflate(getDialogContent(),null);
        mContentFl.addView(dialogContent);
        mCloseIv = (ImageView) mRootLayout.findViewById(ResourceIds.Id.iv_close);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClose();
                }
                // Dismisses whether or not a listener is set, and the listener runs first.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }
}
