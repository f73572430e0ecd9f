package cn.prilafen.android.lib.base.location;

/**
 * X5 网页使用的定位结果，与 LocationResult 相同
 */
public class PermissionResult extends LocationResult {
}
