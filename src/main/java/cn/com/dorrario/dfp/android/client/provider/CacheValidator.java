/*
 * Static checks that gate the fingerprint cache and the fail policy's shutdown window:
 * checkSdkVersion, isFresh and validateDfp decide whether a cached value may be returned, and
 * isCacheExpired reads the failure time in DfpStore and, once the wait has passed, clears it and
 * resets BlockingDfpClient.
 */
package cn.com.dorrario.dfp.android.client.provider;

import android.content.Context;

import cn.com.dorrario.dfp.android.client.request.BlockingDfpClient;
import cn.com.dorrario.dfp.android.client.storage.DfpStore;
import cn.com.dorrario.dfp.android.log.Logger;

public class CacheValidator {
	public static boolean isEnabled(){
		return true;
	}
	
	//SDK版本变化时记录新版本并返回false
	public static boolean checkSdkVersion(Context context){
		String version = DfpStore.getInstance().loadValue("sdkVersion", context);
		if(version!=null && !version.equals("")){
			if(version.equals("4.2.4")){
				return true;
			}else{
				DfpStore.getInstance().storeValue("sdkVersion", "4.2.4", context);
				return false;
			}
		}else{
			DfpStore.getInstance().storeValue("sdkVersion", "4.2.4", context);
		}
		return true;
	}
	
	public static boolean validateDfp(String localString){
		if(localString==null){
			Logger.warn("Validate Warning(Local DFP is null)");
			return false;
		}else{
			if(localString.equals("")){
				Logger.warn("Validate Warning(Local DFP is empty)");
				return false;
			}
		}
		return true;
   }
	
	//失败等待时间已过则清除失败时间并重置客户端状态
	public static boolean isCacheExpired(Context context){
		String failtime = DfpStore.getInstance().getTime(context);
		if(failtime!=null && !failtime.equals("")){
			long failureTimeStamp = Long.parseLong(failtime);
			if(System.currentTimeMillis() > failureTimeStamp+ BlockingDfpClient.getInstance().getFailPolicy().getWaitSeconds()*1000){
				DfpStore.getInstance().clearTime(context);
				BlockingDfpClient.getInstance().reset();
                return true;
			}else{
                return false;
            }
		}
		return true;
	}
	
	/**
	 * True only when the timestamp lies more than 15 minutes (900,000 ms) after now; e.g. at now
	 * 1,000,000 a value of 2,000,000 gives 1,100,000 > 1,000,000, so true.
	 */
	public static boolean isFresh(String timestamp){
		try{
			long time = Long.parseLong(timestamp);
			if(time > 0 && time-1000*60*15 > System.currentTimeMillis()) return true;
		}catch(Exception e){
			//无法解析的时间戳视为无效
		}
		return false;
	}
	
	/**
	 * True when the timestamp is less than 15 minutes ahead of now or already past; a timestamp
	 * exactly 15 minutes ahead makes both this and isFresh false.
	 */
	public static boolean isStale(String timestamp){
		try{
			long time = Long.parseLong(timestamp);
			if(time >=0 && time-1000*60*15 < System.currentTimeMillis()) return true;
		}catch(Exception e){
			//无法解析的时间戳视为无效
		}
		return false;
	}
}
