/*
 * Static read-only facade over LocationCache for X5 pages; each getter returns the cache's current
 * value. Before any successful fix, latitude and longitude read -1 and the address items read "".
 * The city and district codes are always "".
 */
package cn.prilafen.android.lib.base.location.info;

import cn.prilafen.android.lib.base.location.cache.LocationCache;

/**
 * X5 网页读取最近一次定位结果的入口，取自 LocationCache
 */
public class LocationHelper {

    public static double getLatitude() {
        return LocationCache.getLatitude();
    }

    public static double getLongitude() {
        return LocationCache.getLongitude();
    }

    public static String getProvince() {
        return LocationCache.getProvince();
    }

    public static String getCity() {
        return LocationCache.getCity();
    }

    public static String getDistrict() {
        return LocationCache.getDistrict();
    }

    public static String getCityCode() {
        return LocationCache.getCityCode();
    }

    public static String getDistrictCode() {
        return LocationCache.getDistrictCode();
    }
}
