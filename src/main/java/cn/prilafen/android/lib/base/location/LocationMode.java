package cn.prilafen.android.lib.base.location;

/**
 * 定位方式
 */
public enum LocationMode {
    /**
     * GPS 和网络同时定位，取先到的结果
     */
    MULTY
}
