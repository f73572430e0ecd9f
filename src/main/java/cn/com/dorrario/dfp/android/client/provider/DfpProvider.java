/*
 * Singleton that turns collected device features into a signed request and gets a fingerprint
 * either from BlockingDfpClient or from the stored cache. getDfpWithTimeout is the synchronized
 * entry point: it first asks CacheValidator.isCacheExpired whether the fail policy allows
 * requests, then picks a path by the sign of waittime. Each path may return a cached value through
 * getCachedValue and otherwise runs collectFeatures, buildMessage and fetchWithMode, which sends
 * in one of three modes. The executor is shared by all calls and is released only by shutdown().
 */
package cn.com.dorrario.dfp.android.client.provider;

import android.content.Context;
import android.util.Log;

import cn.com.dorrario.dfp.android.client.feature.FeatureCollection;
import cn.com.dorrario.dfp.android.client.request.BlockingDfpClient;
import cn.com.dorrario.dfp.android.client.storage.DfpStore;
import cn.com.dorrario.dfp.android.log.Constants;
import cn.com.dorrario.dfp.android.log.HashUtil;
import cn.com.dorrario.dfp.android.log.Logger;
import cn.com.dorrario.dfp.android.obj.DfpRequest;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class DfpProvider {
    /**
     * Modes for fetchWithMode: default asks requestDfp, prefetch only prepares a request and
     * yields null, and force calls generateFingerprint.
     */
    private final int MODE_DEFAULT = 0x00;//默认获取模式
    private final int MODE_PREFETCH = 0x01;//预获取模式，不返回指纹
    private final int MODE_FORCE = 0x02;//强制获取模式
    private boolean sdkEnabled = true;
    /**
     * This cached pool runs FetchTask for positive wait times and lives until shutdown() is
     * called.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    
    private DfpProvider(){}
    
    private static class InstanceHolder{
        public static final DfpProvider INSTANCE = new DfpProvider();
    }
    
    public static DfpProvider getInstance(){
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * 获取指纹请求消息
     */
    private DfpRequest buildMessage(Map data){	
    	Logger.debug("package message");
    	DfpRequest message = new DfpRequest();
    	message.setToken(Constants.token);
        message.setParams(encodeParams(data,true));
        message.setBody(HashUtil.hashEncode(encodeParams(data,false).replace("=","").replace("&","")));
        return message;
    }
    
    /**
     * 获取指纹请求方式
     */
    private String fetchWithMode(Context context,int mode) throws InternalException{
    	Map<String,String> featureMap = collectFeatures(context);
    	String value = null;
    	// An empty feature map aborts before any request is built.
    	if(featureMap == null || featureMap.isEmpty()){
    		throw new InternalException("feature collect failed");
    	}
        DfpRequest message = buildMessage(featureMap);
        switch(mode){
	        case MODE_DEFAULT:
	        	value = BlockingDfpClient.getInstance().requestDfp(context, message);
	        	break;
	        case MODE_PREFETCH:
	        	BlockingDfpClient.getInstance().prepareRequest(context, message);
	        	break;
	        case MODE_FORCE:
	        	value = BlockingDfpClient.getInstance().generateFingerprint(context, message);
	        	break;
	        default:
	        	throw new InternalException("unknown get MODE");
        }
        return value;
    }
    
    //按key排序拼接为key=value&...，空值不参与；noBaseParams为false时去掉timestamp
    private String encodeParams(Map<String,String> params,boolean noBaseParams){
    	TreeMap<String,String> sorted_params = new TreeMap<String,String>(params);
    	Iterator<Map.Entry<String, String>> it = sorted_params.entrySet().iterator();
    	StringBuilder sb = new StringBuilder();
    	if(noBaseParams == true){
	        while(it.hasNext()){
	        	Map.Entry<String,String> en = it.next();
	        	if(en.getValue()!=null && !en.getValue().equals("")){
	        		sb.append(en.getKey()+"="+en.getValue().replace(" ", "")+"&");
	        	}
	        }
    	}else{
    		while(it.hasNext()){
    			Map.Entry<String,String> en = it.next();
    			if(en.getValue()!=null && !en.getValue().equals("")){
    				if(!en.getKey().equals("timestamp")){
    					sb.append(en.getKey()+"="+en.getValue().replace(" ", "")+"&");
    				}
    			}
    		}
    	}
    	Log.d("ddd",sb.toString().substring(0,sb.length()-1));
        return sb.toString().substring(0,sb.length()-1);
    }
    
    /**
     * 收集feature
     */
    private Map<String,String> collectFeatures(Context context){
        Logger.debug("collect Feature");
    	FeatureCollection collection = new FeatureCollection(context);
        return collection.collect();
    }
    
    /**
	 * 获取缓存值
	 */
    public String getCachedValue(Context context){
    	Logger.debug("getCache");
    	// checkSdkVersion also records the current version, so after a version change this returns
    	// null once and the next call can read the cache.
    	if(CacheValidator.checkSdkVersion(context)==true){
    		String result = DfpStore.getInstance().getFingerprint(context);
    		if(result!=null && !result.isEmpty()){
    			// The stored record is '#'-separated and must have exactly four fields, with the
    			// value first and the timestamp second; String.split drops trailing empty fields,
    			// so a record ending in empty fields fails the length check.
    			String[] res = result.split("#");
    			if(res.length==4){
	    			String value = res[0];
	    			if(CacheValidator.isFresh(res[1]) && CacheValidator.validateDfp(value)){
	    				Logger.debug("get Value success from Cache");
	    				return value;
	    			}
    			}
    		}
    	}
	   return null;
    }
    
    public synchronized String getDfpWithTimeout(Context context,long waittime,boolean isEnableCache) throws TimeoutException, InternalException, InvalidStateException {
        // sdkEnabled is false only while the fail policy's wait since the last recorded failure is
        // still running.
        sdkEnabled = CacheValidator.isCacheExpired(context);
        if (!sdkEnabled) {
            throw new InvalidStateException("dfp sdk is shutdown by failPolicy, pls wait a second");
        }
        // waittime picks the path: positive waits on FetchTask, zero prefetches, negative forces
        // generation; in every path the cache is read only when isEnableCache is false.
        if(waittime>0){
	        FetchTask defaultTask = new FetchTask(context,isEnableCache);
	        FutureTask<String> futureTask = new FutureTask<String>(defaultTask);
	        executor.execute(futureTask);
	        try{
	            // On timeout the future is not cancelled, so the task keeps running on the
	            // executor; interruption or a failure inside the task becomes InternalException.
	            return futureTask.get(waittime, TimeUnit.MILLISECONDS);
	        }catch(java.util.concurrent.TimeoutException e){
	            throw new TimeoutException("sdk interface callback timeout");
	        }catch (Exception e){
	            throw new InternalException("sdk internal exception from get()");
	        }
        }else if(waittime==0){
        	String res = null;
        	try {
	        	if(!isEnableCache){//缓存不为空则直接返回缓存
	        		String tmp = getCachedValue(context);
	        		if(tmp!=null && !tmp.isEmpty()){return tmp;}
				}
	        	// Prefetch returns null from fetchWithMode, so this path yields a value only when
	        	// the cache supplies one.
	        	res = fetchWithMode(context,MODE_PREFETCH);
        	}catch (Exception e){
                throw new InternalException("sdk internal exception from get()");
            }
        	return res;
        }else{
        	String res = null;
        	try {
        		if(!isEnableCache){//缓存不为空则直接返回缓存
	        		String tmp = getCachedValue(context);
	        		if(tmp!=null && !tmp.isEmpty()){return tmp;}
        		}
        		res = fetchWithMode(context,MODE_FORCE);
        	}catch (Exception e){
                throw new InternalException("sdk internal exception from get()");
            }
        	return res;
        }
    }
    
    /**
     * An inner class, so it can call the provider's cache read and fetchWithMode from the executor
     * thread.
     */
    public class FetchTask implements Callable{
        private boolean isCache;
        private Context context;
        public FetchTask(Context context,boolean isCache){
            this.isCache = isCache;
            this.context = context;
        }
        
        public String fetch() throws Exception{
        	if(!isCache){
        		String tmp = getCachedValue(context);
        		if(tmp!=null && !tmp.isEmpty()){return tmp;}
        	}
            return fetchWithMode(context, MODE_DEFAULT);
        }

        @Override
        public Object call() throws Exception {
            return fetch();
        }
    }
    
    public Map<String,String> collectFeatureMap(Context context){
    	return new FeatureCollection(context).getFeatures();
    }
    
    public void shutdown(){
        executor.shutdown();
    }

}
