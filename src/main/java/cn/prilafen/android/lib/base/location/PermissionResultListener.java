package cn.prilafen.android.lib.base.location;

/**
 * X5 网页使用的定位结果回调，在主线程调用
 */
public interface PermissionResultListener {

    /**
     * @param granted 是否定位成功
     * @param result  定位结果，失败时为 null
     */
    void onPermissionResult(boolean granted, PermissionResult result);
}
