package cn.prilafen.android.lib.base.location;

/**
 * 定位结果回调，在主线程调用
 */
public interface LocationCallback {

    /**
     * @param success 是否定位成功
     * @param result  定位结果，失败时为 null
     */
    void onLocationResult(boolean success, LocationResult result);
}
