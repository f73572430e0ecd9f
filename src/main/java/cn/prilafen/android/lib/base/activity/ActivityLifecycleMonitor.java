/*
 * A single shared instance keeps three counters of created, started and resumed activities. Each
 * counter is raised by one lifecycle callback and lowered by its pair, and every step logs all
 * three counts. The counting callbacks are synchronized; the steps that only log are not.
 */
package cn.prilafen.android.lib.base.activity;

import cn.prilafen.android.lib.base.common.util.LogUtils;

/**
 * Counts the lifecycle steps BaseActivity reports, so the number of live, started and resumed
 * activities of the app is known at any time.
 */
public class ActivityLifecycleMonitor {

    private static final String TAG = ActivityLifecycleMonitor.class.getSimpleName();

    private static final ActivityLifecycleMonitor instance = new ActivityLifecycleMonitor();

    /**
     * Kept in pairs: create/destroy, start/stop and resume/pause, so a count stays true only when
     * every raise is later matched by its lowering.
     */
    private int createdCount;
    private int startedCount;
    private int resumedCount;

    private ActivityLifecycleMonitor() {
    }

    public static ActivityLifecycleMonitor getInstance() {
        return instance;
    }

    public void onBeforeCreate() {
        log("beforeCreate");
    }

    public synchronized void onAfterCreate() {
        createdCount++;
        log("afterCreate");
    }

    public void onNewIntent() {
        log("newIntent");
    }

    public void onRestart() {
        log("restart");
    }

    public synchronized void onStart() {
        startedCount++;
        log("start");
    }

    public synchronized void onResume() {
        resumedCount++;
        log("resume");
    }

    public synchronized void onPause() {
        // Example: two resumed activities, one pauses, and resumedCount goes from 2 to 1.
        resumedCount--;
        log("pause");
    }

    public synchronized void onStop() {
        startedCount--;
        log("stop");
    }

    public synchronized void onDestroy() {
        createdCount--;
        log("destroy");
    }

    private void log(String step) {
        LogUtils.debug(TAG, step + ": created=" + createdCount + " started=" + startedCount + " resumed=" + resumedCount);
    }
}
