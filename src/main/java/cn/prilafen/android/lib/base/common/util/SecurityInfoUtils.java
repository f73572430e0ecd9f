/*
 * Builds a new map on each call with two entries under the keys "deviceId" and "fingerprint", read
 * from DeviceUtils with the app context and from AppSettings.
 */
package cn.prilafen.android.lib.base.common.util;

import java.util.HashMap;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.storage.AppSettings;

/**
 * 设备安全信息
 */
public class SecurityInfoUtils {

    /**
     * The device id and the saved Shumei device fingerprint, as the web pages get them for
     * signing and risk checks.
     */
    public static HashMap<String, String> getSecurityInfo() {
        HashMap<String, String> info = new HashMap<>();
        info.put("deviceId", DeviceUtils.getDeviceId(BaseConfig.getAppContext()));
        info.put("fingerprint", AppSettings.getShumeiFingerPrint());
        return info;
    }
}
