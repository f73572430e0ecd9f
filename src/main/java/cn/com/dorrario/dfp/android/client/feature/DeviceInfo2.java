/*
 * Collects device descriptors as strings from three sources: Build constants, telephony and
 * connectivity services reached through a Context, and the text of fixed /proc and /sys paths.
 * Most returned values pass through stripSeparators, which deletes every '=' and '&'. The
 * telephony, network and file readers catch any Throwable, log a warning and return an empty
 * string, so their failures do not reach the caller. The methods share no state and can be called
 * in any order.
 */
package cn.com.dorrario.dfp.android.client.feature;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.com.dorrario.dfp.android.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DeviceInfo2 {
	/**
	 * The file-backed getters return whatever readFileContent gives, which can be one of its
	 * marker strings as well as real content.
	 */
	protected static String getAlarmParameters(){
		return readFileContent("/sys/module/alarm/parameters");
	}
	protected static String getCpuFreqInfo()
	{
		return readFileContent("/sys/devices/system/cpu/cpu0/cpufreq");
	}
	protected static String getBoard()
	{
		return stripSeparators(Build.BOARD);
	}
	/**
	 * A null or empty ISO code gives "". A null context or a missing service throws inside the
	 * try, is logged and also gives "".
	 */
	protected static String getNetworkCountryIso2(Context context){
		try {
			String value = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
			if (value != null && !value.equals("")) {
				return stripSeparators(value);
			}else{
				return "";
			}
		} catch (Throwable e) {
			Logger.warn("NetworkCountryIso collect error");
			return "";
		}
	}
	/**
	 * Has four outcomes: "notExist" when the path is absent, "isContent" when it exists but is not
	 * a regular file, the stripped content, or "" after any error.
	 */
	private static String readFileContent(String path){
		try {
			File file = new File(path);
			if(!file.exists()){
				return "notExist";
			}
			// For a directory path the marker is returned instead of a listing, so the caller
			// learns only that the path exists.
			if (file.isFile()) {  
				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(new FileReader(file));
				String tempString = null;  
				// readLine drops line terminators, so the lines are joined with nothing between
				// them. For example, lines "0" and "1" become "01".
				while ((tempString = reader.readLine()) != null) {  
					sb.append(tempString);
				}
				reader.close();
				return stripSeparators(sb.toString());
			}else{
				return "isContent";
			}
		} catch (Throwable e) {
			// The path is joined to the message with no space between them.
			Logger.warn(path+"collect error");
			return "";
		}
	}
	protected static String getBootloader()
	{
		return stripSeparators(Build.BOOTLOADER);
	}

	/**
	 * Returns "" for a null context, a missing ConnectivityManager, no active network or a network
	 * that is not connected, and also after any error.
	 */
	protected static String getNetworkType(Context context)
	{
		String nettype = "";
		if (context == null) {
			return nettype;
		}
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				return nettype;
			}
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if ((networkInfo == null) || (!networkInfo.isConnected())) {
				return nettype;
			}
			// Only TYPE_WIFI is reported as "WiFi". Every other connected type, including
			// non-cellular ones, is labelled "Mobile Network".
			nettype = networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WiFi" : "Mobile Network";
			return nettype;
		} catch (Throwable localThrowable) {Logger.warn("NetworkType collect error");}
		return "";
	}
	/**
	 * Removes each '=' and '&' and nothing else. For example, "a=b&c" becomes "abc".
	 */
	private static String stripSeparators(String paramString)
	{
		paramString = paramString.replace("=", "");
		paramString = paramString.replace("&", "");
		return paramString;
	}
	protected static String getBrand()
	{
		return stripSeparators(Build.BRAND);
	}
	/**
	 * "phone" is the value of Context.TELEPHONY_SERVICE. The SIM country, SIM serial and voicemail
	 * getters below follow the same pattern: a non-empty value is stripped, and anything else
	 * gives "".
	 */
	protected static String getNetworkOperator2(Context context){
		try {
			String value = ((TelephonyManager)context.getSystemService("phone")).getNetworkOperator();
			if (value != null && !value.equals("")) {
				return stripSeparators(value);
			}
		} catch (Throwable localThrowable) {
			Logger.warn("NetworkOperator collect error");
		}
		return "";
	}
	protected static String getCpuAbi()
	{
		// Both ABI strings are joined with no separator. For example, "armeabi-v7a" and "armeabi"
		// give "armeabi-v7aarmeabi".
		return stripSeparators(Build.CPU_ABI + Build.CPU_ABI2);
	}
	protected static String getPhoneType(Context context)
	{
		try
		{
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// A phone type is reported only when getSimState returns 5; any other SIM state gives
			// "".
			if (tm.getSimState() == 5)
			{
				// Appending the int to "" gives its decimal text. For example, 1 becomes "1".
				String strType = tm.getPhoneType() +"";
				if (!strType.equals("")) {
					return stripSeparators(strType);
				}
			}
		}
		catch (Throwable localThrowable)
		{
			Logger.warn("PhoneType collect error");
		}
		return "";
	}
	protected static String getDevice()
	{
		// Unlike the other Build getters, the value is returned without stripSeparators.
		return Build.DEVICE;
	}
	protected static String getSimCountryIso2(Context context){
		try {
			String value = ((TelephonyManager)context.getSystemService("phone")).getSimCountryIso();
			if (value != null && !value.equals("")) {
				return stripSeparators(value);
			}
		} catch (Throwable localThrowable) {
			Logger.warn("SimCountryIso collect error");
		}
		return "";
	}
	protected static String getDisplay()
	{
		return stripSeparators(Build.DISPLAY);
	}
	protected static String getSimSerialNumber2(Context context){
		try {
			String value = ((TelephonyManager)context.getSystemService("phone")).getSimSerialNumber();
			if (value != null && !value.equals("")) {
				return stripSeparators(value);
			}
		} catch (Throwable localThrowable) {
			Logger.warn("SimSerialNumber collect error");
		}
		return "";
	}
	protected static String getFingerprint() {
		return stripSeparators(Build.FINGERPRINT);
	}
	protected static String getVoiceMailNumber2(Context context){
		try {
			String value = ((TelephonyManager)context.getSystemService("phone")).getVoiceMailNumber();
			if (value != null && !value.equals("")) {
				return stripSeparators(value);
			}
		} catch (Throwable localThrowable) {
			Logger.warn("VoiceMailNumber collect error");
		}
		return "";
	}
	protected static String getHardware()
	{
		return stripSeparators(Build.HARDWARE);
	}
	protected static String getHost()
	{
		return stripSeparators(Build.HOST);
	}
	protected static String getBuildId(){
		return stripSeparators(Build.ID);
	}
	protected static String getManufacturer()
	{
		return stripSeparators(Build.MANUFACTURER);
	}
	protected static String getModel()
	{
		return stripSeparators(Build.MODEL);
	}
	protected static String getProduct()
	{
		return stripSeparators(Build.PRODUCT);
	}
	protected static String getRadio()
	{
		return stripSeparators(Build.RADIO);
	}
	protected static String getSerial()
	{
		return stripSeparators(Build.SERIAL);
	}
	protected static String getTags()
	{
		return stripSeparators(Build.TAGS);
	}
	protected static String getType()
	{
		return stripSeparators(Build.TYPE);
	}
	protected static String getUser()
	{
		return stripSeparators(Build.USER);
	}
	protected static String getIoPorts()
	{
		return readFileContent("/proc/ioports");
	}
	protected static String getProcMisc()
	{
		return readFileContent("/proc/misc");
	}
	protected static String getCpuDmaLatency()
	{
		return readFileContent("/sys/devices/virtual/misc/cpu_dma_latency/uevent");
	}
	protected static String getTcpSyncookies()
	{
		return readFileContent("/proc/sys/net/ipv4/tcp_syncookies");
	}
	protected static String getPppInfo()
	{
		return readFileContent("/sys/devices/virtual/ppp");
	}
	protected static String getSwitchInfo()
	{
		return readFileContent("/sys/devices/virtual/switch");
	}
	protected static String getUidStat()
	{
		return readFileContent("/proc/uid_stat");
	}
	protected static String getAndroidAdb()
	{
		return readFileContent("/sys/devices/virtual/misc/android_adb");
	}
}
