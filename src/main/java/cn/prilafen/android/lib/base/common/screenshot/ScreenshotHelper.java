/*
 * While started, watches the media store for image changes and reads the newest image. The dialog
 * is shown when that image's path contains a screenshot keyword, it was added within ten seconds
 * of now and it differs from the last one shown. The dialog is posted to the root view. The
 * observer's callbacks run on the main thread. start and stop register and unregister the observer
 * once each, guarded by started.
 */
package cn.prilafen.android.lib.base.common.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import cn.prilafen.android.lib.base.common.util.LogUtils;

/**
 * Notices a screenshot taken while the page is in front: a new image in the media store whose
 * path names a screenshot, added within the last few seconds. It then shows ScreenShotDialog with
 * the image. start() and stop() follow the page's resume and pause.
 */
public class ScreenshotHelper {

    private static final String TAG = ScreenshotHelper.class.getSimpleName();

    /**
     * Compared with the lowercased path, so case does not matter; a path such as
     * .../Screenshots/a.png matches "screenshot".
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screencap", "截屏"};

    /**
     * An image added longer ago than this is not a screenshot just taken.
     */
    private static final long MAX_AGE_SECONDS = 10;

    private final Context context;
    private final FragmentActivity host;
    private final View rootView;
    private final ContentObserver observer;
    /**
     * Path of the last image shown, so repeated change notices for one file show one dialog.
     */
    private String lastPath;
    /**
     * Keeps start and stop from acting twice, and lets a dialog posted just before stop be
     * dropped.
     */
    private boolean started;

    private ScreenshotHelper(Context context, FragmentActivity host, View rootView) {
        // The application context is used for the content resolver that registers and queries.
        this.context = context.getApplicationContext();
        this.host = host;
        this.rootView = rootView;
        // The main-looper Handler makes onChange run on the main thread.
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                // a tab embedded in another page leaves the preview to that page, which notices too
                if (host.getParent() == null) {
                    checkLatestImage();
                }
            }
        };
    }

    public static ScreenshotHelper create(Context context, FragmentActivity host, View rootView) {
        return new ScreenshotHelper(context, host, rootView);
    }

    public void start() {
        if (!started) {
            started = true;
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true, observer);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    private void checkLatestImage() {
        String path = null;
        long dateAdded = 0;
        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Sorted newest first by DATE_ADDED; only the first row is read.
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
                dateAdded = cursor.getLong(1);
            }
        } catch (RuntimeException e) {
            // no permission to read the media store
            LogUtils.error(TAG, "query screenshot failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // DATE_ADDED is in seconds, so the clock is turned into seconds. Example: added at 1000
        // and now 1007 gives 7, which is at most 10, so it counts; now 1012 does not. Math.abs
        // also accepts a time up to ten seconds ahead.
        long now = System.currentTimeMillis() / 1000;
        // isScreenshot returns false for a null path before path.equals is reached.
        if (isScreenshot(path) && Math.abs(now - dateAdded) <= MAX_AGE_SECONDS && !path.equals(lastPath)) {
            lastPath = path;
            showDialog(path);
        }
    }

    private static boolean isScreenshot(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing the same whatever the device's language.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private void showDialog(final String path) {
        // Posted to the root view, so the checks below are made when the post runs, not when it
        // was queued.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // A page that finished or was stopped after the post shows nothing.
                if (host.isFinishing() || !started) {
                    return;
                }
                Bundle args = new Bundle();
                args.putString("screen_shot_image", path);
                new ScreenShotDialog().showScreenShot(host.getSupportFragmentManager(), args);
            }
        });
    }
}
