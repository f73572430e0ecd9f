package cn.prilafen.android.lib.base.rn.bean;

/**
 * Loading state flag sent from RN to show or hide loading.
 */
public class RNLoadingInfo {
    public boolean isLoading; // true 加载中 false 加载结束

    public RNLoadingInfo(boolean isLoading) {
        this.isLoading = isLoading;
    }
}
