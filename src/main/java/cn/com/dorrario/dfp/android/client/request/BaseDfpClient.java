/*
 * Abstract base for fingerprint clients that post a JSON request through a volley-style queue and
 * keep retry state between calls. sendRequest builds a POST to url whose body and headers come
 * from buildSender; a response goes to handleResponse, which saves a valid fingerprint in
 * DfpStore, and then the state, shared failure counter and success flag are reset. Errors re-queue
 * the request until the fail policy's count is reached. The failure time is then written to
 * DfpStore, where CacheValidator.isCacheExpired reads it to block requests until waitSeconds have
 * passed and reset() is called. Subclasses supply the three fetch methods.
 */
package cn.com.dorrario.dfp.android.client.request;

import android.content.Context;

import cn.com.dorrario.dfp.android.client.storage.DfpStore;
import cn.com.dorrario.dfp.android.log.Logger;
import cn.com.dorrario.dfp.android.obj.DfpRequest;
import cn.com.dorrario.dfp.android.obj.DfpResponse;
import cn.com.dorrario.dfp.android.obj.FailPolicy;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.transfer.DFPSender;
import cn.com.dorrario.dfp.android.obj.transfer.Transcode;
import cn.com.dorrario.dfp.volley.AuthFailureError;
import cn.com.dorrario.dfp.volley.DefaultRetryPolicy;
import cn.com.dorrario.dfp.volley.NetworkResponse;
import cn.com.dorrario.dfp.volley.Request;
import cn.com.dorrario.dfp.volley.RequestQueue;
import cn.com.dorrario.dfp.volley.Response;
import cn.com.dorrario.dfp.volley.VolleyError;
import cn.com.dorrario.dfp.volley.toolbox.StringRequest;
import cn.com.dorrario.dfp.volley.toolbox.SubThreadRequestQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDfpClient {
	protected static final long TIMEOUT_MS = 5000;
	/**
	 * Static, so every client instance shares one failure counter; success and reset() set it back
	 * to 0.
	 */
	protected static int failureCount = 0;
	protected RequestQueue mainQueue;
	protected RequestQueue backgroundQueue;
	protected CountDownLatch responseLatch;
	protected AtomicBoolean succeeded;
	protected FailPolicy failPolicy;	
	/**
	 * Starts as IDLE; getRequestUrl and handleError branch on it.
	 */
	protected AtomicInteger state = new AtomicInteger(StateMachine.IDLE);
	private Transcode transcoder;
    protected String url;
	StringRequest request;
	/**
	 * 获取指纹值
	 */
	public abstract String requestDfp(Context context,DfpRequest message)throws InternalException;
	
	/**
	 * 预请求
	 */
	public abstract void prepareRequest(Context context,DfpRequest message);
	
	/**
	 * 强制获取指纹
	 */
	public abstract String generateFingerprint(Context context,DfpRequest message)throws InternalException;
	
	/**
	 * Each call replaces the latch and the success flag, so a thread still waiting on an earlier
	 * latch is not released by this request.
	 */
	private void sendRequest(final Context context, final DfpRequest message){
        responseLatch = new CountDownLatch(1);
        succeeded = new AtomicBoolean(false);

        if (backgroundQueue == null) {
            backgroundQueue = SubThreadRequestQueue.newRequestQueue(context.getApplicationContext());
        }
        final DFPSender sender = buildSender(message);
        
        request  = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A body that is not valid JSON is only logged; the success steps below still run.
                try {
                    handleResponse(context, new JSONObject(response));
                } catch (JSONException e) {
                	Logger.error("fail policy mode fail policy json parse error");
                }
                // Success sets the state back to IDLE, clears the shared static failure counter and
                // marks success before releasing the latch.
                state.set(StateMachine.IDLE);
                failureCount = 0;
                succeeded.set(true);
                responseLatch.countDown();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            	// The same request is re-added while failureCount is below the policy's failCount;
            	// e.g. failCount 3 re-queues on failures 1 and 2, and on failure 3 records the
            	// failure time, releases the latch with success left false, and cancels pending
            	// requests.
            	failureCount++;
            	if (getFailPolicy().getFailCount() > failureCount) {
            		backgroundQueue.add(request);
				}else if (failPolicy != null&&failureCount >= failPolicy.getFailCount()-1) {
            		DfpStore.getInstance().setTime(context, System.currentTimeMillis()+"");
					responseLatch.countDown();
					succeeded.set(false);
            		BlockingDfpClient.getInstance().cancelRequests();
				}
            }
        }) {
        	@Override
        	public byte[] getBody() throws AuthFailureError {
        		return sender.getHttpBody().getBytes();
        	}
            
            @Override
        	public Map<String, String> getHeaders() throws AuthFailureError {
        		return sender.getHttpHeader();
        	}
        };
        // Volley's DefaultRetryPolicy with 0 retries gives each attempt a 5000 ms timeout and
        // leaves retrying to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy((int)TIMEOUT_MS, 0, 0));
        request.setShouldCache(false);
        backgroundQueue.add(request);    
	}
	
	/**
	 * Resends through sendRequest only when failCount > 0 and state is BACKGROUND. Returns the
	 * response body as text, or a fixed marker when there is no response, no retry or no policy;
	 * the last two cases also return state to IDLE.
	 */
	protected String handleError(VolleyError error, DfpRequest message, Context context){
		String errorString = null;
		if(getFailPolicy()!=null){
			int failCount = getFailPolicy().getFailCount();
			if (failCount > 0){
				Logger.debug("start fail retry");
				NetworkResponse networkResponse = error.networkResponse;
				if(networkResponse!=null){
					if(networkResponse.statusCode !=200){ 
						if(state.get() == StateMachine.BACKGROUND){//当前状态是后台
                            sendRequest(context, message);
                        }
					}
					errorString = new String(networkResponse.data);
			    }else{
			    	errorString = "No stateCode";
			    	if(state.get() == StateMachine.BACKGROUND){//当前状态是后台
                        sendRequest(context, message);
                    }
			    }
			}else{
				Logger.debug("retry is zero");
				errorString = "no retry";
				state.set(StateMachine.IDLE);
			}
		}else{
			errorString = "policy is null";
			state.set(StateMachine.IDLE);
		}
		return errorString;
	}
	
	/**
	 * 处理响应
	 */
	protected String handleResponse(Context context,JSONObject response){
		String value = null;
	    // Missing or empty JSON yields null and stores nothing.
	    if(response==null || response.length()==0){
	    	Logger.info("response obj is null");
	    	return value;
	    }
	    DfpResponse dfpResponse = DfpResponse.parse(response);
	    // Only a fingerprint whose timestamp is neither -1 nor 0 is saved to DfpStore and
	    // returned.
	    if(dfpResponse != null
	    		&& dfpResponse.getFingerprint()!=null
	    		&& dfpResponse.getTimestamp() != -1
	    		&& dfpResponse.getTimestamp() != 0){
	        DfpStore.getInstance().saveResponse(context, dfpResponse);
	        value = dfpResponse.getFingerprint();
	    }else{
	    	Logger.info("fingerprint generate failed");
	    }
	    return value;
    }	
	
	public FailPolicy getFailPolicy() {
		return failPolicy;
	}


	/**
	 * The defaults are a JSON body with connection close and a JSON content type. A transcoder
	 * result can replace the whole header map and the body separately, and a null part keeps its
	 * default.
	 */
	protected DFPSender buildSender(DfpRequest message){
		String paramsString;
		paramsString = new JSONObject(DfpRequest.toJson(message)).toString();
		
		Map<String,String> header = new HashMap<String,String>();
		header.put("connection", "close");
		header.put("Content-Type", "application/json;");
		if(transcoder!=null){
			Map.Entry<Map<String, String>, String> tc = transcoder.transcode(new JSONObject(DfpRequest.toJson(message)).toString());
			if(tc!=null){
				header = tc.getKey()!=null?tc.getKey():header;
				paramsString = tc.getValue()!=null?tc.getValue():paramsString;
			}
		}
		return new DFPSender(header, paramsString);
	}
	
	/**
	 * Also creates mainQueue on first use; returns url for IDLE and WAITING, null for BACKGROUND,
	 * and throws for any other state value.
	 */
	protected String getRequestUrl(Context context) throws InternalException{
		String requestURL = url;
		if (mainQueue == null) {
			mainQueue = SubThreadRequestQueue.newRequestQueue(context.getApplicationContext());
		}
		switch(state.get()){
		  case StateMachine.IDLE:
		  case StateMachine.WAITING:
			  return requestURL;
		  case StateMachine.BACKGROUND:
			  return null;
		  default:
			  throw new InternalException("unknown networkClient state");
		}
	}
	
	public void setFailPolicy(FailPolicy failPolicy) {
		// A null policy is ignored and the previous one is kept; negative failCount and
		// waitSeconds are clamped to 0 on the passed object itself.
		if(failPolicy==null){
			Logger.warn("failPolicy is null");
		}else{
			if(failPolicy.getFailCount()<0){
				Logger.warn("failCount < 0");
				failPolicy.setFailCount(0);
			}
			if(failPolicy.getWaitSeconds()<0){
				Logger.warn("waitSeconds < 0");
				failPolicy.setWaitSeconds(0L);
			}
			this.failPolicy = failPolicy;
		}
	}
	
    /**
     * 设定自定义参数转换方式
     */
    public void setTranscoder(Transcode anl){
    	this.transcoder = anl;
    }
    
    /**
     * 设置请求的url
     */
    public void setUrl(String url) {
    	// Null or empty URLs are ignored, keeping the previous value.
    	if(url == null || url.isEmpty()){
    		Logger.warn("request URL is null or empty");
    	}else{
    		this.url = url;
    	}
	}

    /**
     * 获取设置的请求url
     */
    public String getUrl() {
		return this.url;
	}    
    
    protected class StateMachine{
		/*后台重发状态*/
		private static final int BACKGROUND = 0x02;
		/*等待状态*/
		private static final int WAITING = 0x01;
		/*空闲状态*/
		private static final int IDLE = 0x00;
	}
     
    /**
     * Cancels the last built request, then everything tagged with this client on both queues.
     */
    public void cancelRequests() {
		if (request != null) {
			request.cancel();
		}
		backgroundQueue.cancelAll(this);
		mainQueue.cancelAll(this);
	}
    
    /**
     * Called by CacheValidator.isCacheExpired once the wait has passed; puts the state, the
     * success flag and the shared counter back to their starting values.
     */
    public void reset(){
    	state.set(StateMachine.IDLE);
    	if(succeeded==null){
    		succeeded = new AtomicBoolean(false);
    	}else{
    		succeeded.set(false);
    	}
    	failureCount=0;
    }
}
