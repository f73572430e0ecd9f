/*
 * Keeps the position in static fields shared by the whole process. latitude and longitude are
 * public and may be written directly; the address parts are written only through setters. init
 * fills latitude and longitude from the first enabled provider that has a last known fix and
 * leaves them untouched when none does. A later write by the host replaces them.
 */
package cn.prilafen.android.cash.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Where the user is: the host hands it in with the pay parameter, and at start the last known
 * position of the device fills it until then. The pay requests read it.
 */
public class LocationInfo {
    /**
     * Starts at 0.0 and stays so until init finds a fix or the host writes it.
     */
    public static double latitude;
    public static double longitude;
    private static String province;
    private static String city;
    private static String district;
    private static String street;

    /**
     * Takes the device's last known position, when the app may read it.
     */
    public static void init(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return;
            }
            // getProviders(true) lists only enabled providers, and the loop stops at the first one
            // that has a fix, so the remaining providers are not consulted.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    return;
                }
            }
        } catch (SecurityException e) {
            // no location permission: the host's values are used
        }
    }

    public static String getProvince() {
        return province;
    }

    public static void setProvince(String province) {
        LocationInfo.province = province;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        LocationInfo.city = city;
    }

    public static String getDistrict() {
        return district;
    }

    public static void setDistrict(String district) {
        LocationInfo.district = district;
    }

    /**
     * The street the host gave, as the address description of a pay.
     */
    public static String getAddress() {
        return street;
    }

    public static void setStreet(String street) {
        LocationInfo.street = street;
    }
}
