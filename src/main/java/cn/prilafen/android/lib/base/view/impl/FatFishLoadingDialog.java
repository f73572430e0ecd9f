/*
 * Loading dialog that plays a looping Lottie animation from its own layout. It listens to its own
 * show and dismiss events, so the animation runs only while the dialog is visible. Its
 * LoadingDialog methods are the ones Dialog already supplies.
 */
package cn.prilafen.android.lib.base.view.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.view.LoadingDialog;
import com.airbnb.lottie.LottieAnimationView;

public class FatFishLoadingDialog extends Dialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener,LoadingDialog {
    private LottieAnimationView animationView;
    private TextView messageView;
    private boolean canceledOnTouchOutside;

    public FatFishLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        // The root is inflated without a parent, because setContentView attaches it to the dialog
        // window.
        View rootView = inflater.inflate(ResourceIds.Layout.lib_fat_fish_loading_dialog, null);
        setContentView(rootView);

        animationView = (LottieAnimationView) rootView.findViewById(ResourceIds.Id.LibDialog_animation_loading);
        messageView = (TextView) rootView.findViewById(ResourceIds.Id.LibDialog_tv_loading);

        // Setting these replaces any listeners set earlier. Another setOnDismissListener or
        // setOnShowListener call later would likewise replace them and cut off the animation
        // control.
        this.setOnDismissListener(this);
        this.setOnShowListener(this);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean flag) {
        super.setCanceledOnTouchOutside(flag);
        // The flag is passed on to Dialog and also stored in this object.
        this.canceledOnTouchOutside = flag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hiding the animation and cancelling it on dismiss keeps the animation from running while
        // the dialog is not visible.
        animationView.setVisibility(View.GONE);
        animationView.cancelAnimation();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        animationView.setVisibility(View.VISIBLE);
        // Looping is set before playing, so the animation keeps repeating until onDismiss cancels
        // it.
        animationView.loop(true);
        animationView.playAnimation();
    }
}
