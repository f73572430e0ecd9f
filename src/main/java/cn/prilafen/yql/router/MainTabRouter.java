/*
 * Hosts tab pages as embedded activities run by a LocalActivityManager. The constructor restores
 * the manager from the host's saved bundle and registers an application-wide lifecycle callback.
 * That callback forwards the host's resume, pause, stop, state saving and destroy to the manager,
 * and unregisters itself on destroy. switchActivity makes the route's activity current and moves
 * its window's decor view into the container. A host event that happens before the router is built
 * is not forwarded, so the router belongs in the host's onCreate.
 */
package cn.prilafen.yql.router;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

/**
 * 主页面Tab路由：把各Tab的页面（Activity）嵌入宿主的容器中。
 *
 * Each route keeps its own embedded activity, started the first time its tab is shown and kept
 * while the host lives; only the current one is in the container and resumed. The embedded
 * activities follow the host's lifecycle, and their state is saved and restored with the host's.
 */
public class MainTabRouter {
    private static final String KEY_STATES = "yql_main_tab_states";

    private final Activity host;
    private final LocalActivityManager activityManager;

    /**
     * Registered on the Application, these callbacks see every activity; each one checks for the
     * host, so other activities' events never reach the manager.
     */
    private final Application.ActivityLifecycleCallbacks hostLifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == host) {
                activityManager.dispatchResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == host) {
                // isFinishing tells the manager whether this pause ends the host for good, in
                // which case the embedded activities are finished too.
                activityManager.dispatchPause(host.isFinishing());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == host) {
                activityManager.dispatchStop();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (activity == host) {
                // Saved under KEY_STATES inside the host's own bundle, which is where the
                // constructor looks for it on re-creation.
                outState.putBundle(KEY_STATES, activityManager.saveInstanceState());
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == host) {
                activityManager.dispatchDestroy(host.isFinishing());
                // Unregistering on destroy stops the Application from holding this callback, and
                // through it the destroyed host.
                host.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    };

    /**
     * @param host               the activity whose container shows the tab pages
     * @param savedInstanceState the host's saved state, from which the tab pages are restored
     */
    public MainTabRouter(Activity host, Bundle savedInstanceState) {
        this.host = host;
        // true selects single mode, in which the manager keeps at most one embedded activity
        // resumed.
        this.activityManager = new LocalActivityManager(host, true);
        // With no saved state, or no KEY_STATES entry in it, the manager starts empty.
        activityManager.dispatchCreate(savedInstanceState == null ? null : savedInstanceState.getBundle(KEY_STATES));
        host.getApplication().registerActivityLifecycleCallbacks(hostLifecycle);
    }

    /**
     * 显示路由对应的页面：第一次显示时启动intent中的Activity，之后复用；容器中只保留当前页面。
     */
    public void switchActivity(ViewGroup container, String route, Intent intent) {
        // The window may be null; then the container is only emptied.
        Window window = activityManager.startActivity(route, intent);
        View page = window == null ? null : window.getDecorView();
        // The page is already in this container, so nothing is removed or re-added.
        if (page != null && page.getParent() == container) {
            return;
        }
        // Only the views are removed; the previous page's activity stays in the manager, so its
        // decor view can be put back later.
        container.removeAllViews();
        if (page != null) {
            // A view may have just one parent and addView throws otherwise, so the decor view is
            // detached from wherever it still sits.
            ViewParent parent = page.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(page);
            }
            page.setVisibility(View.VISIBLE);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The manager of the embedded pages; its current activity is the page on show.
     */
    public LocalActivityManager getActivityManager() {
        return activityManager;
    }
}
