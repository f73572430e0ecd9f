/*
 * Collects settings on a throwaway builder and writes them to the window only when apply() runs.
 * apply() sets the window flags, picks the bar color from darkIcons, alpha and the API level, then
 * pads the header once; after release() clears the activity and header, apply() does nothing.
 */
package cn.prilafen.android.lib.base.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar: the page is laid out under a transparent status bar, with dark or light
 * icons, and the header view is padded down by the status bar's height so it is not covered.
 * Usage: StatusBarManager.with(activity).setHeaderView(title).setTranslucent(true, 1f).apply().
 *
 * The boolean of setTranslucent, setDarkIcons, setStatusBarStyle and setLightStatusBar asks for
 * dark icons (for a light page top); where the system cannot draw dark icons (before Android 6)
 * the bar is darkened instead, by alpha (0 to 1) of black.
 */
public class StatusBarManager {

    private Activity activity;
    private View headerView;
    /**
     * With darkIcons false and alpha 0 by default, an apply() without setTranslucent leaves a
     * fully transparent bar with light icons.
     */
    private boolean darkIcons;
    private float alpha;
    /**
     * Per instance, so a second apply() on the same builder does not pad twice, but a new builder
     * from with() would pad again.
     */
    private boolean headerPadded;

    private StatusBarManager(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarManager with(Activity activity) {
        return new StatusBarManager(activity);
    }

    /**
     * The view at the top of the page that is padded below the status bar.
     */
    public StatusBarManager setHeaderView(View view) {
        this.headerView = view;
        return this;
    }

    /**
     * The same as setHeaderView.
     */
    public StatusBarManager setTitleBar(View view) {
        return setHeaderView(view);
    }

    public StatusBarManager setTranslucent(boolean darkIcons, float alpha) {
        this.darkIcons = darkIcons;
        this.alpha = alpha;
        return this;
    }

    /**
     * The same as setTranslucent.
     */
    public StatusBarManager setDarkIcons(boolean darkIcons, float alpha) {
        return setTranslucent(darkIcons, alpha);
    }

    /**
     * The same as setTranslucent.
     */
    public StatusBarManager setStatusBarStyle(boolean darkIcons, float alpha) {
        return setTranslucent(darkIcons, alpha);
    }

    /**
     * The same as setTranslucent.
     */
    public StatusBarManager setLightStatusBar(boolean darkIcons, float alpha) {
        return setTranslucent(darkIcons, alpha);
    }

    public void apply() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag set because
        // setStatusBarColor only takes effect in that state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These let the content draw under the status bar; setSystemUiVisibility below replaces
        // the decor view's flags with exactly this set.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        boolean canDarkIcons = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (darkIcons && canDarkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // Example: dark icons asked before Android 6 with alpha 0.5 gives round(127.5) = 128, a
        // half-black bar; alpha is clamped, so 1.5 acts as 1 and gives 255. Every other case gets
        // 0, fully transparent.
        int shade = darkIcons && !canDarkIcons ? Math.round(Math.max(0f, Math.min(1f, alpha)) * 255) : 0;
        window.setStatusBarColor(Color.argb(shade, 0, 0, 0));
        padHeaderView();
    }

    /**
     * Pads the header once: a header of fixed height also grows by the status bar's height.
     */
    private void padHeaderView() {
        if (headerView == null || headerPadded) {
            return;
        }
        int statusBarHeight = getStatusBarHeight();
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // Only a fixed height is raised: WRAP_CONTENT and MATCH_PARENT are negative and skipped,
        // so those headers grow from the padding alone. A 144-pixel header with a 72-pixel status
        // bar becomes 216 pixels with 72 more top padding.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            headerView.setLayoutParams(params);
        }
        headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop() + statusBarHeight,
                headerView.getPaddingRight(), headerView.getPaddingBottom());
        headerPadded = true;
    }

    private int getStatusBarHeight() {
        // Read from the platform's own dimension by name; when it is missing the height is 0 and
        // the header stays as it was, though it is still marked padded.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Drops the references to the page, when it is destroyed.
     */
    public void release() {
        activity = null;
        headerView = null;
    }
}
