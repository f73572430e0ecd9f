/*
 * Modal loading dialog that shows a looping Lottie animation with an optional message. It listens
 * to its own show and dismiss events, so the animation starts whenever the dialog appears and
 * stops when it closes, without callers touching the view.
 */
package cn.prilafen.android.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import cn.prilafen.android.cash.AppResources;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    private LottieAnimationView mLoadingView;
    private TextView mMessageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // Inflated with the application context and no parent, so the root's XML layout params are
        // not applied.
        View contentView = LayoutInflater.from(context.getApplicationContext()).inflate( AppResources.LayoutIds.cash_loading_dialog, null);
        setContentView(contentView);
        mLoadingView = (LottieAnimationView) contentView.findViewById(AppResources.ViewIds.animation_loading);
        mMessageView = (TextView) contentView.findViewById(AppResources.ViewIds.tv_loading);

        setOnDismissListener(this);
        setOnShowListener(this);
    }

    public void setMessageId(int resourceId) {
        // Ids of 0 or less are ignored and the current message stays.
        if (resourceId > 0) {
            setMessage(getContext().getString(resourceId));
        }
    }

    public void setMessage(String message) {
        // An empty or null message changes nothing, so a message set earlier stays visible;
        // nothing here hides the message view again.
        if (!TextUtils.isEmpty(message)) {
            mMessageView.setText(message);
            mMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mLoadingView.setVisibility(View.GONE);
        // Cancelling on dismiss stops the looping animation from running while the dialog is not
        // shown.
        mLoadingView.cancelAnimation();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.loop(true);
        mLoadingView.playAnimation();
    }
}
