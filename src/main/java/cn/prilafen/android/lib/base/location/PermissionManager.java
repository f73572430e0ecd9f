/*
 * Thin adapter that exposes LocationHelper to X5 pages under permission-style names. setup
 * forwards to init, and request maps PermissionType to LocationMode and wraps the listener. Each
 * result is copied into a PermissionResult. setup must run first, because LocationHelper needs its
 * context.
 */
package cn.prilafen.android.lib.base.location;

import android.app.Activity;

/**
 * X5 网页使用的定位入口，由 LocationHelper 定位
 */
public class PermissionManager {

    private static volatile PermissionManager instance;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param activity    发起定位的页面
     * @param needAddress 是否把位置解析成省、市、区
     */
    public void setup(Activity activity, boolean needAddress) {
        LocationHelper.getInstance().init(activity, needAddress);
    }

    /**
     * 定位一次，结果在主线程交给 listener
     */
    public void request(PermissionType type, final PermissionResultListener listener) {
        if (listener == null) {
            return;
        }
        // The mapping goes by enum name, so PermissionType.MULTY becomes LocationMode.MULTY. Every
        // PermissionType constant needs a LocationMode with the same name, or valueOf throws
        // IllegalArgumentException. A null type becomes a null mode, which gives a failed result.
        LocationHelper.getInstance().requestLocation(type == null ? null : LocationMode.valueOf(type.name()),
                new LocationCallback() {
                    @Override
                    public void onLocationResult(boolean success, LocationResult result) {
                        listener.onPermissionResult(success, toPermissionResult(result));
                    }
                });
    }

    private static PermissionResult toPermissionResult(LocationResult result) {
        // A failed location gives null here, matching success false.
        if (result == null) {
            return null;
        }
        PermissionResult permissionResult = new PermissionResult();
        permissionResult.latitude = result.latitude;
        permissionResult.longitude = result.longitude;
        permissionResult.province = result.province;
        permissionResult.city = result.city;
        permissionResult.district = result.district;
        return permissionResult;
    }
}
