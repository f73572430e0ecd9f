/*
 * Shows a full-screen, undimmed preview of a screenshot file and closes it by timeout, by tap, by
 * button or by a rightward fling. showScreenShot must run before the dialog is shown, because it
 * stores the image path that loadScreenShot, openFeedback and shareScreenShot read later. initData
 * decodes the image and posts dismissTask on handler for 4000 ms. Both dismiss overrides remove
 * that task, so a manual close does not leave a pending second dismissal. The exiting flag stops a
 * second slide-out from starting while one is running.
 */
package cn.prilafen.android.lib.base.common.screenshot;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.beans.ScreenShotImage;
import cn.prilafen.android.lib.base.common.util.BitmapUtil;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.util.ShareUtils;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.ui.common.GestureListenView;
import cn.prilafen.android.lib.base.ui.dialog.BaseDialogFragment;

/**
 * 全局截屏
 */
public class ScreenShotDialog extends BaseDialogFragment implements GestureListenView.OnGestureListener {

    private static final String TAG = ScreenShotDialog.class.getSimpleName();

    private GestureListenView gestureView;
    private ImageView imageView;
    /**
     * Set true when the slide-out animation starts and false when it ends, so flings during the
     * animation do not restart it.
     */
    private boolean exiting = false;
    private String imagePath;
    private Bitmap bitmap;
    private Handler handler;
    private Runnable dismissTask;

    /**
     * If args is null or has no "screen_shot_image" entry, imagePath stays null and loadScreenShot
     * shows the no-data toast instead of an image.
     */
    public void showScreenShot(FragmentManager fmgr, Bundle args) {
        if (null != args) {
            imagePath = args.getString("screen_shot_image");
        }
        show(fmgr, ScreenShotDialog.class.getSimpleName());
    }

    @Override
    protected int getContentLayout() {
        return ResourceIds.Layout.lib_view_screen_shot;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The fling listener and the three click targets must be wired before setupWindow resizes
        // the window.
        gestureView = (GestureListenView) mRootLayout.findViewById(ResourceIds.Id.glv_screen_view);
        gestureView.setOnGestureListener(this);
        imageView = (ImageView) mRootLayout.findViewById(ResourceIds.Id.iv_screen_shot);
        setOnClickListener(
                mRootLayout.findViewById(ResourceIds.Id.screen_root),
                (TextView) mRootLayout.findViewById(ResourceIds.Id.tv_feed_back),
                (TextView) mRootLayout.findViewById(ResourceIds.Id.tv_share)
        );
        setupWindow();
    }

    @Override
    protected void initData() {
        super.initData();
        loadScreenShot();
        // The no-argument Handler binds to the looper of the calling thread, so dismissTask later
        // runs on that same thread.
        handler = new Handler();
        dismissTask = new Runnable() {
            @Override
            public void run() {
                dismissIfAttached();
            }
        };
        // auto-dismiss the preview after 4 seconds
        handler.postDelayed(dismissTask, 4000);
    }

    @Override
    public void dismiss() {
        // handler is still null if dismiss runs before initData, so there is then no task to
        // cancel.
        if (null != handler) {
            handler.removeCallbacks(dismissTask);
        }
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (null != handler) {
            handler.removeCallbacks(dismissTask);
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Called from the delayed task and from the animation end, which can fire after the fragment
     * has detached or has already started removal. The allowing-state-loss variant avoids failing
     * if state has already been saved.
     */
    private void dismissIfAttached() {
        if (null != getActivity() && !isRemoving()) {
            dismissAllowingStateLoss();
        }
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (null != window && null != window.getDecorView()) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A dimAmount of 0 keeps the screen behind the preview undimmed. Together with the
            // zero decor padding and MATCH_PARENT size, the dialog covers the whole window.
            layoutParams.dimAmount = 0;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(layoutParams.width, layoutParams.height);
            window.setAttributes(layoutParams);
        }
    }

    private void loadScreenShot() {
        // An empty path and a failed decode lead to the same toast, and imageView is then left
        // without a bitmap.
        if (TextUtils.isEmpty(imagePath)) {
            DialogUtils.showToast(getContext(), getContext().getString(ResourceIds.LibStrings.lib_no_screen_shot_data));
        } else {
            bitmap = BitmapUtil.decodeBitmap(imagePath);
            if (null == bitmap) {
                DialogUtils.showToast(getContext(), getContext().getString(ResourceIds.LibStrings.lib_no_screen_shot_data));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Feedback and share launch their target first and then dismiss the dialog. Tapping the
        // root dismisses it and does nothing else.
        if (id == ResourceIds.Id.tv_feed_back) {
            openFeedback();
            dismiss();
        } else if (id == ResourceIds.Id.tv_share) {
            shareScreenShot();
            dismiss();
        } else if (id == ResourceIds.Id.screen_root) {
            dismiss();
        } else {
            super.onClick(v);
        }
    }

    private void openFeedback() {
        ScreenShotImage screenShotImage = new ScreenShotImage();
        screenShotImage.localImagePath = imagePath;

        try {
            String imageJson = JsonUtils.toJson(screenShotImage);
            // The JSON is appended as the parameters value without URL encoding. If encoding
            // fails, the error is only logged and no page opens, but onClick still dismisses the
            // dialog.
            PageRouter.route(getContext(), "prilafen://hybrid/page/userabout/feedback?parameters=" + imageJson);
        } catch (RuntimeException e) {
            LogUtils.error(TAG, "json encode error");
        }

    }

    private void shareScreenShot() {
        // Sharing needs a FragmentActivity host. Otherwise a share-error toast is shown, and
        // onClick still dismisses the dialog.
        if (null == getActivity() || !(getActivity() instanceof FragmentActivity)) {
            DialogUtils.showToast(getContext(), getContext().getString(ResourceIds.LibStrings.lib_share_error));
            return;
        }
        BFShareInfo shareInfo = new BFShareInfo();
        // The local file path is passed as the image URL of the share.
        shareInfo.imgUrl = imagePath;
        shareInfo.type = 1;
        shareInfo.shareScene = 0;
        ShareUtils.showShareDialog(getActivity(), shareInfo);
    }

    private void slideOutAndDismiss() {
        if (!exiting) {
            Animation activityTranslateCloseOut = AnimationUtils.loadAnimation(getContext(),
                    ResourceIds.LibAnim.lib_activity_translate_right_close_out);
            // The listener is attached right after startAnimation. onAnimationEnd then clears
            // exiting and dismisses the dialog through dismissIfAttached.
            gestureView.startAnimation(activityTranslateCloseOut);
            activityTranslateCloseOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    exiting = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    exiting = false;
                    dismissIfAttached();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
        // a fling to the right slides the preview out
        if (velocityX > 0) {
            slideOutAndDismiss();
        }
    }
}
