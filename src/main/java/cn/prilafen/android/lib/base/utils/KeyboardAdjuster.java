/*
 * Resizes the content frame's first child on every global layout pass. assistActivity must run
 * after setContentView, since the constructor reads that child and its layout params. The
 * registered listener holds the instance, so callers keep no reference to it.
 */
package cn.prilafen.android.lib.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * With a translucent status bar, adjustResize no longer shrinks the window for the soft keyboard.
 * This shrinks the activity's content to the visible area while the keyboard shows, so inputs in
 * a web page stay above it.
 */
public class KeyboardAdjuster {

    private final View contentChild;
    private final ViewGroup.LayoutParams layoutParams;
    private int previousHeight;

    public static void assistActivity(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    private KeyboardAdjuster(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        layoutParams = contentChild.getLayoutParams();
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustHeight();
            }
        });
    }

    private void adjustHeight() {
        Rect visible = new Rect();
        contentChild.getWindowVisibleDisplayFrame(visible);
        // The bottom edge of the visible frame is used, not its height, so the status bar area at
        // the top still counts as usable.
        int usableHeight = visible.bottom;
        if (usableHeight != previousHeight) {
            int fullHeight = contentChild.getRootView().getHeight();
            int keyboardHeight = fullHeight - usableHeight;
            // More than a quarter of the screen hidden is taken as the keyboard being up.
            if (keyboardHeight > fullHeight / 4) {
                // This equals usableHeight: a 1920 px root whose visible frame ends at 1100 hides
                // 820 px, which is more than 480, so the child is set to 1100 px.
                layoutParams.height = fullHeight - keyboardHeight;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            contentChild.requestLayout();
            // With the bottom remembered, the layout pass that requestLayout causes finds no
            // change and does nothing.
            previousHeight = usableHeight;
        }
    }
}
