/*
 * Mutable holder. Coordinates are in degrees as taken from the Location, and the address fields
 * stay null unless geocoding fills them.
 */
package cn.prilafen.android.lib.base.location;

/**
 * 一次定位的结果；省、市、区只在要求地址且能解析出地址时才有
 */
public class LocationResult {
    public double latitude;
    public double longitude;
    public String province;
    public String city;
    public String district;
}
