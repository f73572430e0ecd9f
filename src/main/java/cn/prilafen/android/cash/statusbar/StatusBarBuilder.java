/*
 * Builds an activity's status bar. setTitleView and setDarkFont only store values and apply does
 * all the work, so apply must run after the content view is set, or the title view is not found.
 * On Lollipop and later the bar is transparent with the layout drawn beneath it; KitKat gets a
 * translucent bar; older versions are left unchanged.
 */
package cn.prilafen.android.cash.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Draws a screen under a transparent status bar: the title view is moved down by the bar's
 * height, and the bar's icons are made dark on a light title. Where dark icons can't be had
 * (before Android 6) the bar is shaded black with the given alpha instead.
 */
public class StatusBarBuilder {
    private final Activity activity;
    private int titleViewId;
    private boolean darkFont;
    private float alpha;

    public StatusBarBuilder(Activity activity) {
        this.activity = activity;
    }

    public StatusBarBuilder setTitleView(int viewId) {
        this.titleViewId = viewId;
        return this;
    }

    public StatusBarBuilder setDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.alpha = alpha;
        return this;
    }

    public void apply() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the translucent flag lets setStatusBarColor take effect, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lays content under the bar, and LAYOUT_STABLE keeps the insets
            // steady when the system bars change.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int color = Color.TRANSPARENT;
            if (darkFont) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    // The shade's alpha is the given fraction of 255, e.g. 0.2f gives (int) 51.0 =
                    // 51.
                    color = Color.argb((int) (alpha * 255), 0, 0, 0);
                }
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(color);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        View titleView = activity.findViewById(titleViewId);
        if (titleView != null) {
            int statusBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            // Only a fixed height grows, because match_parent and wrap_content are negative values
            // and keep their mode. E.g. a 48 px title under a 24 px bar becomes 72 px, with 24 px
            // more top padding.
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                titleView.setLayoutParams(params);
            }
            // The padding is added to what is already there, so each call to apply pushes the
            // content down by one more bar height.
            titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + statusBarHeight,
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }
    }

    private int getStatusBarHeight() {
        // When the platform's status_bar_height dimension is missing, the height is 0 and the
        // title view is not moved.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
