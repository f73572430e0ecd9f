/*
 * Gets one location fix for a caller. init stores the application context and whether an address
 * is wanted, and requestLocation hands the enabled GPS and network providers to a Request. The
 * Request listens on all of them on the main looper, and the first fix, the timeout or a
 * permission failure ends it exactly once. finish turns the Location into a LocationResult and may
 * geocode it on the thread pool. deliver then saves it to LocationCache and calls back on the main
 * thread. init must run before requestLocation, or every request fails.
 */
package cn.prilafen.android.lib.base.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.utils.BFThreadPoolManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定位：用系统 LocationManager 取一次位置，存入 LocationCache 后在主线程回调
 * 各定位源同时监听，取先到的位置；超时没有新位置时用最近一次已知位置，仍没有则定位失败。
 * 调用前须已获得定位权限，没有权限时定位失败。
 */
public class LocationHelper {

    private static final String TAG = LocationHelper.class.getSimpleName();

    /**
     * 等待新位置的最长时间
     */
    private static final long TIMEOUT_MS = 15 * 1000;

    /**
     * Double-checked locking; volatile keeps another thread from seeing a half-built instance.
     */
    private static volatile LocationHelper instance;

    /**
     * Bound to the main looper, so timeouts and posted callbacks run on the main thread whichever
     * thread made the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the application context, not the Activity, so the singleton keeps no page alive. It is
     * null until init is called, which makes every request fail at once.
     */
    private Context context;
    private boolean needAddress;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param activity    发起定位的页面
     * @param needAddress 是否把位置解析成省、市、区
     */
    public void init(Activity activity, boolean needAddress) {
        this.context = activity.getApplicationContext();
        this.needAddress = needAddress;
    }

    /**
     * 定位一次，结果在主线程交给 callback
     */
    public void requestLocation(LocationMode mode, LocationCallback callback) {
        // With no callback there is nobody to report to, so no listener is registered at all.
        if (callback == null) {
            return;
        }
        // A missing context leaves manager null. getProviders then returns an empty list, so the
        // caller gets a failed result rather than a NullPointerException.
        LocationManager manager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = getProviders(manager, mode);
        if (providers.isEmpty()) {
            LogUtils.debug(TAG, "no location provider enabled");
            deliver(callback, null);
            return;
        }
        new Request(manager, providers, callback).start();
    }

    /**
     * Any non-null mode gives the same list: GPS, then network, each kept only if it is enabled.
     * No enabled provider gives an empty list.
     */
    private static List<String> getProviders(LocationManager manager, LocationMode mode) {
        List<String> providers = new ArrayList<>();
        if (manager == null || mode == null) {
            return providers;
        }
        String[] candidates = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : candidates) {
            if (manager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /**
     * 把位置变成结果并存入缓存；要求地址时在线程池里解析地址
     */
    private void finish(final Location location, final LocationCallback callback) {
        // A null location comes from a timeout with no last known fix, or from a missing
        // permission, and is reported as a failure.
        if (location == null) {
            deliver(callback, null);
            return;
        }
        final LocationResult result = new LocationResult();
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        // When no address is wanted, or the device has no Geocoder backend, only the coordinates
        // are delivered, and province, city and district stay null.
        if (!needAddress || !Geocoder.isPresent()) {
            deliver(callback, result);
            return;
        }
        final Context appContext = context;
        // Geocoding can block on the network, so it runs off the main thread. The same result
        // object is filled in place and then posted back to the main thread.
        BFThreadPoolManager.execute(new BFThreadPoolManager.PriorityTask(2) {
            @Override
            public void run() {
                super.run();

                try {
                    List<Address> addresses = new Geocoder(appContext, Locale.getDefault())
                            .getFromLocation(result.latitude, result.longitude, 1);
                    // Only the first of at most one address is used. If none is found, the address
                    // fields stay null but the coordinates are still delivered.
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        result.province = address.getAdminArea();
                        result.city = address.getLocality();
                        result.district = address.getSubLocality();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // A failed lookup is only logged; the coordinates are still delivered below.
                    LogUtils.error(TAG, "decode address error");
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, result);
                    }
                });
            }
        });
    }

    private void deliver(final LocationCallback callback, final LocationResult result) {
        // Only successful results overwrite the cache, so a failed attempt keeps the previous fix
        // there.
        if (result != null) {
            LocationCache.save(result);
        }
        // On the main thread the callback runs directly. For example, a failure found inside
        // requestLocation on the main thread calls back before requestLocation returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onLocationResult(result != null, result);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocationResult(result != null, result);
                }
            });
        }
    }

    /**
     * 一次定位请求：监听各定位源，第一个位置或超时结束请求
     */
    private class Request implements LocationListener, Runnable {
        private final LocationManager manager;
        private final List<String> providers;
        private final LocationCallback callback;
        /**
         * Set by the first end call, so a later fix or a pending timeout does nothing and the
         * callback runs only once.
         */
        private boolean done;

        Request(LocationManager manager, List<String> providers, LocationCallback callback) {
            this.manager = manager;
            this.providers = providers;
            this.callback = callback;
        }

        void start() {
            try {
                for (String provider : providers) {
                    // A minimum time of 0 and a minimum distance of 0 ask for a fix as soon as any
                    // is available, and the updates arrive on the main looper.
                    manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                LogUtils.error(TAG, "no location permission");
                // end(null) also removes any listener already registered for an earlier provider
                // before the permission check failed.
                end(null);
                return;
            }
            // The timeout starts only after every listener is registered; when it fires, this
            // Request's run method is called.
            mainHandler.postDelayed(this, TIMEOUT_MS);
        }

        /**
         * 超时：用最近一次已知位置
         */
        @Override
        public void run() {
            Location last = null;
            try {
                for (String provider : providers) {
                    Location location = manager.getLastKnownLocation(provider);
                    // The newest fix by getTime wins. For example, a GPS fix with time 1000 and a
                    // network fix with time 2000 gives the network fix.
                    if (location != null && (last == null || location.getTime() > last.getTime())) {
                        last = location;
                    }
                }
            } catch (SecurityException e) {
                LogUtils.error(TAG, "no location permission");
            }
            end(last);
        }

        @Override
        public void onLocationChanged(Location location) {
            end(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        private void end(Location location) {
            if (done) {
                return;
            }
            done = true;
            // Cancels the pending timeout and unregisters from every provider, so nothing else
            // arrives after the first end.
            mainHandler.removeCallbacks(this);
            manager.removeUpdates(this);
            finish(location, callback);
        }
    }
}
