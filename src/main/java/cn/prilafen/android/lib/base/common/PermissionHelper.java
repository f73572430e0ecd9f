/*
 * Requests runtime permissions and sends the answer to one callback. When every permission is
 * already granted, the request is answered at once. Otherwise the callback waits in a static field
 * until handleResult gets the matching request code. deliver calls the one-permission or the
 * several-permission answer by how many permissions were asked.
 */
package cn.prilafen.android.lib.base.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.common.util.DeviceUtils;

/**
 * Runtime permissions. A request for one permission answers through onPermissionResult, a request
 * for several through onRequestPermissionsResult; permissions already granted are answered at
 * once, the others after the system dialog, when the activity passes its result to handleResult
 * (BaseActivity does).
 */
public class PermissionHelper {

    /**
     * One fixed code shared by all requests; handleResult drops answers that carry any other code.
     */
    private static final int REQUEST_CODE = 0x6d0;

    /**
     * The callback of the request waiting for the system dialog; a newer request replaces it.
     */
    private static PermissionCallback pendingCallback;

    /**
     * For each answer exactly one of its two methods is called, chosen by whether one permission
     * or several were asked.
     */
    public interface PermissionCallback {
        /**
         * The answer to a request for one permission.
         */
        void onPermissionResult(boolean granted, String permission);

        /**
         * The answer to a request for several permissions; allGranted is true only when every one
         * of them is granted.
         */
        void onRequestPermissionsResult(boolean allGranted, @NonNull String[] permissions, int[] grantResults);
    }

    /**
     * A callback with empty answers, for callers that need only one of them.
     */
    public static abstract class PermissionCallbackAdapter implements PermissionCallback {
        @Override
        public void onPermissionResult(boolean granted, String permission) {
        }

        @Override
        public void onRequestPermissionsResult(boolean allGranted, @NonNull String[] permissions, int[] grantResults) {
        }
    }

    /**
     * The empty callback whose answer for one permission comes under the name the app uses.
     */
    public static abstract class SimplePermissionCallback extends PermissionCallbackAdapter {
        @Override
        public void onPermissionResult(boolean granted, String permission) {
            onResult(granted, permission);
        }

        /**
         * Override this to get the one-permission answer; the several-permission answer stays
         * empty.
         */
        public void onResult(boolean granted, String permission) {
        }
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return DeviceUtils.hasPermission(activity, permission);
    }

    /**
     * The same as hasPermission.
     */
    public static boolean isGranted(Activity activity, String permission) {
        return hasPermission(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // A null activity or a null or empty list returns without ever calling the callback.
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // A new int array holds zeros, and PackageManager.PERMISSION_GRANTED is 0, so every
            // permission is reported granted without asking the system.
            int[] results = new int[permissions.length];
            deliver(callback, permissions, results);
        } else {
            // Only one request can wait: a second request before the first answer overwrites this,
            // and the first callback is never called.
            pendingCallback = callback;
            // Asks for the whole list, including permissions already granted, so the results come
            // back in line with the permissions array.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /**
     * The same as requestPermissions.
     */
    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    /**
     * Passes the system's answer to the waiting request's callback, or to callback when it is
     * given. Answers to other request codes are ignored.
     */
    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                    PermissionCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // A callback passed in wins over the waiting one. Either way the waiting one is cleared,
        // so it is answered at most once.
        PermissionCallback target = callback != null ? callback : pendingCallback;
        pendingCallback = null;
        deliver(target, permissions, grantResults);
    }

    private static void deliver(PermissionCallback callback, String[] permissions, int[] grantResults) {
        if (callback == null || permissions == null || grantResults == null) {
            return;
        }
        // Starts true only when there is at least one permission and one result for each; two
        // permissions with one result give false.
        boolean allGranted = permissions.length > 0 && grantResults.length == permissions.length;
        // Any single result that is not granted clears allGranted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        // Example: {CAMERA} with {0} calls onPermissionResult(true, CAMERA); two permissions call
        // onRequestPermissionsResult with the arrays as given.
        if (permissions.length == 1) {
            callback.onPermissionResult(allGranted, permissions[0]);
        } else {
            callback.onRequestPermissionsResult(allGranted, permissions, grantResults);
        }
    }
}
