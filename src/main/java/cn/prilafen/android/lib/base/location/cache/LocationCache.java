/*
 * Process-wide static store. LocationHelper.deliver writes it after each successful fix, and the
 * info LocationHelper reads it. Every field read and the save are synchronized on the class.
 */
package cn.prilafen.android.lib.base.location.cache;

import cn.prilafen.android.lib.base.location.LocationResult;

/**
 * 最近一次定位的结果，进程内保存；没有定位过时经纬度为 -1，地址为空字符串
 * Android 的定位给不出城市编码和区县编码，这两项为空字符串
 */
public class LocationCache {

    /**
     * -1 marks that no fix has been saved yet in this process.
     */
    private static double latitude = -1;
    private static double longitude = -1;
    private static String province = "";
    private static String city = "";
    private static String district = "";

    /**
     * 保存一次定位结果，结果里没有的地址项存为空字符串
     */
    public static synchronized void save(LocationResult result) {
        // A null result is ignored, so the previous values stay.
        if (result == null) {
            return;
        }
        latitude = result.latitude;
        longitude = result.longitude;
        // Missing address items are stored as "" so readers never get null. For example, a fix
        // without geocoding leaves province, city and district as "".
        province = result.province == null ? "" : result.province;
        city = result.city == null ? "" : result.city;
        district = result.district == null ? "" : result.district;
    }

    public static synchronized double getLatitude() {
        return latitude;
    }

    public static synchronized double getLongitude() {
        return longitude;
    }

    public static synchronized String getProvince() {
        return province;
    }

    public static synchronized String getCity() {
        return city;
    }

    public static synchronized String getDistrict() {
        return district;
    }

    public static String getCityCode() {
        return "";
    }

    public static String getDistrictCode() {
        return "";
    }
}
