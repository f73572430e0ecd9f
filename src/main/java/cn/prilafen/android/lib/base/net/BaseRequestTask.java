/*
 * Runs one request off the calling thread and turns the reply into onResponse or onError. enqueue
 * picks a RestService for the factory, builds the parameters and sends a POST or load on
 * ConcurrentTask's pool, then passes the BaseServerResponse to onLoad through RequestHelper's main
 * executor. onLoad either decodes the data into D, whose type getType reads from the subclass's
 * generic superclass, or builds an ApiError. The m-prefixed fields keep the last response's error
 * state.
 */
package cn.prilafen.android.lib.base.net;

import android.support.v4.content.ConcurrentTask;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.util.SignUtil;
import cn.prilafen.android.lib.base.crash.CrashReportHelper;
import cn.prilafen.android.lib.base.event.EventBus;
import cn.prilafen.android.lib.base.net.bean.BaseOutput;
import cn.prilafen.android.lib.base.net.error.ApiError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import ralderel.http.UrlFactory;
import ralderel.tnclient.RestService;
import ralderel.tnobject.BaseServerResponse;

/**
 * Callback style request
 *
 * @param <D> response data type
 */
public abstract class BaseRequestTask<D> {
    /**
     * These defaults only appear for a null response that arrives before any reply; after that, a
     * null response repeats the previous code, message and data.
     */
    protected String mErrorMsg = "unknown";
    protected int mErrorCode = -1;
    protected boolean mSuccess = false;
    protected Object mErrorData = null;

    protected RestService getRestService(UrlFactory factory) {
        // A factory marked dnh uses DnhRestClient; all others use RestClient.
        if (factory.isDnh()) {
            return DnhRestClient.getInstance().create(RestService.class);
        } else {
            return RestClient.getInstance().create(RestService.class);
        }

    }

    public void enqueue(final UrlFactory factory, Object params) {
        // A null factory returns at once, and no callback ever fires.
        if (factory == null) {
            return;
        }

        final RestService restService = getRestService(factory);

        // Parameters are built on the calling thread, before the work is queued.
        final Object params2 = RequestHelper.buildParams(factory, params);
        ConcurrentTask.THREAD_POOL_EXECUTOR.execute(new TaskRunnable(this) {

            @Override
            public void runInBackground() {
                BaseServerResponse serverResponse = null;
                // An exception from the call leaves serverResponse null; reportError is sent, and
                // onLoad then turns the null into onError with the stored error state.
                try {
                    if (factory.isPost()) {
                        serverResponse = restService.postData(factory, params2);
                    } else {
                        serverResponse = restService.loadData(factory, params2);
                    }
                } catch (Exception e) {
                }
                final BaseServerResponse finalResponse = serverResponse;
                RequestHelper.getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // task is this object, handed to the TaskRunnable constructor.
                        if (null != task) {
                            if(finalResponse == null){
                                CrashReportHelper.reportError(factory.getUrl()+"接口data返回为空");
                            }
                            task.onLoad(finalResponse);
                        }
                    }
                });
            }
        });


    }

    public void onLoad(BaseServerResponse response) {

        if (response == null) {
            ApiError apiError = new ApiError(mErrorCode, mErrorMsg, mErrorData);
            onError(apiError);
            LogUtils.error(RequestUtil.TAG, "---------response data -------\n "+apiError.toString());
            return;
        }

        mErrorCode = response.errorCode;
        mSuccess = response.success;
        mErrorData = response.errorData;
        mErrorMsg = response.msg;
        if (response.success) {
            D d = null;
            try {
                // Null data skips decoding, and onResponse receives null.
                if (response.data != null) {
                    d = (D) JsonUtils.fromJson(response.data, getType());
                }
                LogUtils.info(RequestUtil.TAG, "---------response data -------\n "+response.data);
            } catch (Exception e) {
                // Code 900 is the decoding-failure code shared with BaseLoaderCallback.
                ApiError apiError = new ApiError(900, "数据格式解析失败", mErrorData);
                LogUtils.error(RequestUtil.TAG, "---------response data -------\n "+response.data.toString());
                onError(apiError);
                return;
            }
            onResponse(d, response.isFromCache);
            return;
        } else {
            // Unlike BaseLoaderCallback, errorData is not replaced by data here; the ApiError is
            // posted on EventBus after onError.
            ApiError apiError = new ApiError(mErrorCode, mErrorMsg, mErrorData);
            LogUtils.error(RequestUtil.TAG, "---------response data -------\n "+apiError.toString());
            onError(apiError);
            EventBus.getInstance().post(apiError);
        }
    }

    public abstract void onResponse(D d, boolean isFromCache);

    public abstract void onError(ApiError apiError);

    /**
     * Returns the first type argument of the nearest parameterized superclass, for example User
     * for class T extends BaseRequestTask<User>.
     */
    protected Type getType() {
        Class<?> subclass = getClass();
        Type type = subclass.getGenericSuperclass();
        // A class that does not pass through BaseRequestTask walks up to Object and throws.
        while (type instanceof Class && !type.equals(BaseRequestTask.class)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }

        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type valueType = parameterizedType.getActualTypeArguments()[0];

        return valueType;
    }

    private boolean verifySign(BaseOutput baseOutput){
        boolean isVerify = false;
        // Both sign and randomForSign must be non-empty; the two response fields are signed with
        // SignUtil, and the result must equal sign exactly for the method to return true.
        if(baseOutput != null && !TextUtils.isEmpty(baseOutput.sign) && !TextUtils.isEmpty(baseOutput.randomForSign)){
            HashMap<String, String> params = new HashMap<>();
            params.put("respParams", baseOutput.respParams);
            params.put("randomForSign", baseOutput.randomForSign);
            String sign = SignUtil.sign(params, "YOUR_SIGN_SECRET");
            if(baseOutput.sign.equals(sign)){
                isVerify = true;
            }
        }
        return isVerify;
    }
}
