package cn.prilafen.android.lib.base.common.util;

import java.util.HashMap;

/**
 * 设备公共参数
 */
public class DeviceInfoUtils {

    /**
     * The device's common parameters; the same as SecurityInfoUtils.getSecurityInfo.
     */
    public static HashMap<String, String> getCommonParams() {
        return SecurityInfoUtils.getSecurityInfo();
    }
}
