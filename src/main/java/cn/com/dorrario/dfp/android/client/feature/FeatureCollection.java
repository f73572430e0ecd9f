/*
 * Builds a fresh map of device features for each request with one DeviceInfo2 getter per key.
 * collect adds the current time under "timestamp", while getFeatures leaves it out. That lets the
 * features be hashed without a value that changes on every call.
 */
package cn.com.dorrario.dfp.android.client.feature;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The device features sent to the fingerprint server, read by DeviceInfo2's collectors.
 */
public class FeatureCollection {
    /**
     * Passed only to the getters that take a context; the other getters read no context.
     */
    private final Context context;

    public FeatureCollection(Context context) {
        this.context = context;
    }

    /**
     * The features plus the base parameter "timestamp" (now, in ms), for one request.
     */
    public Map<String, String> collect() {
        Map<String, String> features = getFeatures();
        // Put after the features, so it would overwrite a feature with the same key; none of the
        // keys listed here uses it.
        features.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return features;
    }

    public Map<String, String> getFeatures() {
        // A new HashMap on each call, so callers may add to it, as collect does. Its iteration
        // order follows no rule, so anything that turns it into text must impose its own order.
        Map<String, String> features = new HashMap<String, String>();
        // Each value is whatever the getter returns; a null is stored as a null value, which
        // HashMap accepts.
        features.put("alarmParameters", DeviceInfo2.getAlarmParameters());
        features.put("cpuFreq", DeviceInfo2.getCpuFreqInfo());
        features.put("board", DeviceInfo2.getBoard());
        features.put("networkCountryIso", DeviceInfo2.getNetworkCountryIso2(context));
        features.put("bootloader", DeviceInfo2.getBootloader());
        features.put("networkType", DeviceInfo2.getNetworkType(context));
        features.put("brand", DeviceInfo2.getBrand());
        features.put("networkOperator", DeviceInfo2.getNetworkOperator2(context));
        features.put("cpuAbi", DeviceInfo2.getCpuAbi());
        features.put("phoneType", DeviceInfo2.getPhoneType(context));
        features.put("device", DeviceInfo2.getDevice());
        features.put("simCountryIso", DeviceInfo2.getSimCountryIso2(context));
        features.put("display", DeviceInfo2.getDisplay());
        features.put("simSerialNumber", DeviceInfo2.getSimSerialNumber2(context));
        features.put("buildFingerprint", DeviceInfo2.getFingerprint());
        features.put("voiceMailNumber", DeviceInfo2.getVoiceMailNumber2(context));
        features.put("hardware", DeviceInfo2.getHardware());
        features.put("host", DeviceInfo2.getHost());
        features.put("buildId", DeviceInfo2.getBuildId());
        features.put("manufacturer", DeviceInfo2.getManufacturer());
        features.put("model", DeviceInfo2.getModel());
        features.put("product", DeviceInfo2.getProduct());
        features.put("radio", DeviceInfo2.getRadio());
        features.put("serial", DeviceInfo2.getSerial());
        features.put("tags", DeviceInfo2.getTags());
        features.put("type", DeviceInfo2.getType());
        features.put("user", DeviceInfo2.getUser());
        features.put("ioPorts", DeviceInfo2.getIoPorts());
        features.put("procMisc", DeviceInfo2.getProcMisc());
        features.put("cpuDmaLatency", DeviceInfo2.getCpuDmaLatency());
        features.put("tcpSyncookies", DeviceInfo2.getTcpSyncookies());
        features.put("ppp", DeviceInfo2.getPppInfo());
        features.put("switch", DeviceInfo2.getSwitchInfo());
        features.put("uidStat", DeviceInfo2.getUidStat());
        features.put("androidAdb", DeviceInfo2.getAndroidAdb());
        return features;
    }
}
