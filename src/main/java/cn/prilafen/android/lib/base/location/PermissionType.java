package cn.prilafen.android.lib.base.location;

/**
 * X5 网页使用的定位方式，与 LocationMode 相同
 */
public enum PermissionType {
    /**
     * GPS 和网络同时定位，取先到的结果
     */
    MULTY
}
