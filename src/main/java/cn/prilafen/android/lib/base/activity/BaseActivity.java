/*
 * Base screen for the app's activities: onCreate runs a fixed sequence of overridable hooks that
 * either inflate the subclass layout directly or, when a title bar or error page is wanted,
 * inflate a shared wrapper layout and nest the subclass layout inside it. Lifecycle callbacks
 * forward to ActivityLifecycleMonitor, Baidu StatService page tracking and the screenshot helper.
 * The static BaseConfig.locationGranted flag is shared by every instance, so the app-background
 * and app-foreground broadcasts fire once per transition rather than once per activity. The
 * loading dialog, title bar and error page come from factory hooks that fall back to default
 * implementations when they return null.
 */
package cn.prilafen.android.lib.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.common.PermissionHelper;
import cn.prilafen.android.lib.base.common.screenshot.ScreenshotHelper;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.NumberUtils;
import cn.prilafen.android.lib.base.statusbar.StatusBarManager;
import cn.prilafen.android.lib.base.view.ErrorView;
import cn.prilafen.android.lib.base.view.LoadingDialog;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.impl.DefaultErrorPageView;
import cn.prilafen.android.lib.base.view.impl.DefaultLoadingDialog;
import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;

import com.baidu.mobstat.StatService;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected FrameLayout headerLayout;
    protected FrameLayout contentContainer;
    protected TitleBar titleView;
    protected StatusBarManager statusBarManager;

    protected ErrorView errorPageView;
    protected FrameLayout networkErrorLayout;
    private ScreenshotHelper screenshotHelper;
    protected FragmentActivity activity; // 当前activity
    protected LoadingDialog progressDialog;
    /**
     * Root view inflated in onCreate; findView searches only inside it. When the wrapper layout is
     * used, this is the wrapper and not the subclass layout.
     */
    protected View contentView; // root content view

    /**
     * Returning null makes initProgressDialog build a DefaultLoadingDialog. This is called again
     * whenever the dialog is recreated after onPause cleared it.
     */
    protected LoadingDialog createProgressDialog() {
        return null;
    }

    /**
     * Returning null makes initNestedContent use a DefaultErrorPageView. It is only consulted when
     * the nested wrapper layout is in use.
     */
    protected ErrorView createErrorPageView() {
        return null;
    }

    protected abstract int getLayoutId();

    protected void onErrorRetry() {
    }

    /**
     * Returning true forces the wrapper layout and makes showErrorPage, showContentView and the
     * error page's refresh callback take effect; with false all three do nothing.
     */
    protected boolean isErrorPageEnabled() {
        return false;
    }

    protected TitleBar createTitleView() {
        return null;
    }

    @StringRes
    protected int getTitleRes() {
        // -1 means no title text; any other value is passed to setText in initTitleBar.
        return -1;
    }

    /**
     * createTitleView is called here and up to twice more in initTitleBar, so overrides should
     * return an equivalent view on each call.
     */
    protected boolean hasTitle() {
        return getTitleRes() != -1 || createTitleView() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The monitor is told before super.onCreate so it sees the activity before any framework
        // or subclass setup runs.
        ActivityLifecycleMonitor.getInstance().onBeforeCreate();
        super.onCreate(savedInstanceState);
        activity = this;
        // requestWindowFeature only works before setContentView, which is why it precedes layout
        // inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkOpenUrlIntent();
        initBeforeLayout();
        // Example: a subclass with getTitleRes() returning a string id gets lib_activity_base
        // here, and its own layout is added later by initNestedContent into lib_nested_content.
        int layoutResID = needsNestedContent() ? ResourceIds.Layout.lib_activity_base : getLayoutId();
        contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        // The screenshot helper is bound to the root view and is only started and stopped in
        // onResume and onPause, depending on isScreenshotEnabled.
        screenshotHelper = ScreenshotHelper.create(this, this, contentView);
        setContentView(contentView);
        initProgressDialog();
        initData2(savedInstanceState);
        // In the nested case initViews runs before initNestedContent has inflated the subclass
        // layout, so subclass views are only found from initNestedContent onward.
        initViews();
        initTitleBar();
        initAfterViews(savedInstanceState);
        initNestedContent();
        initListeners();
        // The status bar is set up after initTitleBar so setupStatusBar can hand the title view to
        // the manager as its header.
        statusBarManager = StatusBarManager.with(this);
        setupStatusBar(statusBarManager);
        initAfterStatusBar();
        ActivityLifecycleMonitor.getInstance().onAfterCreate();
    }

    @Override
    @CallSuper
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityLifecycleMonitor.getInstance().onNewIntent();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call resets the configuration to defaults (fontScale of 1, for example) and
        // applies it, so resources ignore the system font size setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    @CallSuper
    protected void onRestart() {
        super.onRestart();
        ActivityLifecycleMonitor.getInstance().onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set by onStop when the app left the foreground; clearing it here makes only
        // the first activity to start afterwards send the foreground broadcast.
        if (BaseConfig.locationGranted) {
            BaseConfig.locationGranted = false;
            sendAppForegroundBroadcast();
        }
        ActivityLifecycleMonitor.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        ActivityLifecycleMonitor.getInstance().onResume();
        if (isScreenshotEnabled()) {
            screenshotHelper.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed and dropped on each pause; showProgressDialog rebuilds it
        // through initProgressDialog when it finds null.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        StatService.onPause(this);
        ActivityLifecycleMonitor.getInstance().onPause();
        if (isScreenshotEnabled()) {
            screenshotHelper.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only when no activity of the app is in the foreground, and only if the flag is not
        // already set, so one background broadcast is sent per trip to the background.
        if (!DeviceUtils.isAppForeground(this)) {
            if (!BaseConfig.locationGranted) {
                BaseConfig.locationGranted = true;
                sendAppBackgroundBroadcast();
            }
        }
        ActivityLifecycleMonitor.getInstance().onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; releaseStatusBar skips the release if the manager was never
        // created.
        releaseStatusBar();
        ActivityLifecycleMonitor.getInstance().onDestroy();
    }

    /**
     * Unchecked cast: the caller's target type decides T, and a mismatch surfaces as
     * ClassCastException at the assignment.
     */
    @CheckResult
    protected <T extends View> T findView(@IdRes int id) {
        return (T) contentView.findViewById(id);
    }

    protected void initData2(Bundle savedInstanceState) {

    }

    protected void sendAppForegroundBroadcast() {
        Intent intent = new Intent("action_app_back_foreground");
        sendBroadcast(intent);
    }

    protected void sendAppBackgroundBroadcast() {
        Intent intent = new Intent("action_app_go_background");
        sendBroadcast(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards every permission result to PermissionHelper with a null final argument;
        // subclasses overriding this should still call super to keep that.
        PermissionHelper.handleResult(this, requestCode, permissions, grantResults, null);
    }

    protected void checkOpenUrlIntent() {
        Intent intent = getIntent();
        // The extra is a string, parsed by NumberUtils.parseBoolean; only when it parses true does
        // handleOpenUrlIntent run, before any layout exists.
        if (intent != null && NumberUtils.parseBoolean(intent.getStringExtra("intent_is_from_open_url"))) {
            handleOpenUrlIntent(intent);
        }
    }

    protected void handleOpenUrlIntent(Intent intent) {

    }

    @CallSuper
    protected void initTitleBar() {
        if (hasTitle()) {
            // Either the subclass view or a DefaultTitleView is attached to lib_layout_header,
            // which is cleared first so repeated calls do not stack title views.
            titleView = createTitleView() == null ? new DefaultTitleView(this) : createTitleView();
            headerLayout = findView(ResourceIds.Id.lib_layout_header);
            headerLayout.setVisibility(View.VISIBLE);
            headerLayout.removeAllViews();
            titleView.attachTo(headerLayout);

            View backView = titleView.getBackView();
            TextView title = titleView.getTextView();
            if (backView != null) {
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackAction();
                        // The back button in the title runs onBackAction and then finishes unless
                        // shouldInterceptBack returns true, unlike the system back key, which
                        // always proceeds.
                        if (!shouldInterceptBack()) {
                            finish();
                        }
                    }
                });
            }
            // A title text view is optional; with a custom title view and getTitleRes() left at -1
            // no text is set.
            if (getTitleRes() != -1 && title != null) {
                title.setText(getTitleRes());
            }
        }
    }

    @CallSuper
    protected void initNestedContent() {
        if (needsNestedContent()) {
            contentContainer = findView(ResourceIds.Id.lib_nested_content);
            // Inflated with the container as parent but attachToRoot false so its layout params
            // come from the container, then added explicitly.
            View childView = LayoutInflater.from(this).inflate(getLayoutId(), contentContainer, false);
            contentContainer.addView(childView);
            errorPageView = createErrorPageView() == null ? new DefaultErrorPageView(this) : createErrorPageView();
            networkErrorLayout = (FrameLayout) findView(ResourceIds.Id.lib_layout_network_error);
            networkErrorLayout.removeAllViews();
            networkErrorLayout.addView(errorPageView.getView());
            // The refresh listener checks isErrorPageEnabled at click time, so onErrorRetry runs
            // only while the error page is enabled.
            errorPageView.setOnRefreshListener(new ErrorView.RefreshListener() {
                @Override
                public void onRefresh() {
                    if (isErrorPageEnabled()) {
                        onErrorRetry();
                    }
                }
            });
        }
    }

    protected void initViews() {

    }

    protected void initAfterViews(Bundle savedInstanceState) {

    }

    protected void initListeners() {

    }

    protected void initAfterStatusBar() {

    }

    protected void initBeforeLayout() {
    }

    protected boolean isScreenshotEnabled() {
        return true;
    }

    /**
     * onBackAction runs on every system back press; shouldInterceptBack is not consulted here, so
     * the activity is always handed to the default back handling.
     */
    @Override
    public void onBackPressed() {

        onBackAction();
        super.onBackPressed();
    }

    protected void onBackAction() {

    }

    protected boolean shouldInterceptBack() {
        return false;
    }

    /**
     * isErrorPageEnabled returning true implies the wrapper layout was used, so
     * networkErrorLayout, contentContainer and errorPageView were set in initNestedContent.
     */
    protected void showErrorPage(int errorCount) {
        if (isErrorPageEnabled()) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            errorPageView.setErrorCount(errorCount);
        }
    }

    protected void showContentView() {
        if (isErrorPageEnabled()) {
            networkErrorLayout.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The wrapper layout is needed as soon as either the error page or a title is requested.
     */
    private boolean needsNestedContent() {
        return isErrorPageEnabled() || hasTitle();
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected void setupStatusBar(StatusBarManager bar) {
        if (isStatusBarEnabled()) {
            if (titleView != null) {
                bar.setHeaderView(titleView.getView());
            }
            // Applied even without a title view; the header view is only set when initTitleBar
            // created one.
            bar.setTranslucent(true, 1.0f).apply();
        }
    }

    protected void releaseStatusBar() {
        if (statusBarManager != null) {
            statusBarManager.release();
        }
    }

    /**
     * createProgressDialog is called twice when it returns a dialog, once for the null check and
     * once to store it.
     */
    protected void initProgressDialog() {
        if (createProgressDialog() != null) {
            progressDialog = createProgressDialog();
        } else {
            DefaultLoadingDialog dialog = new DefaultLoadingDialog(this, ResourceIds.StyleRes.LibDefaultLoadingDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            progressDialog = dialog;
        }
    }

    /**
     * Posts to the UI thread so it can be called from network callbacks. The dialog is not shown
     * while the activity is finishing or already showing it.
     */
    public synchronized void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == progressDialog) {
                    initProgressDialog();
                }
                if (!progressDialog.isShowing() && !isFinishing()) {
                    try {
                        // BadTokenException from show, raised when the window token is no longer
                        // valid, is swallowed so the call just has no effect.
                        progressDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                    }
                }
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers a call made after onPause cleared the dialog.
                if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Null entries are skipped, so views that are absent from a layout can be passed directly;
     * each listed view routes its clicks to onClick.
     */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
