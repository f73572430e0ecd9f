/*
 * Adapts a support-library loader that yields a BaseServerResponse into typed success and failure
 * callbacks. The loader manager calls onCreateLoader, which defers to the subclass's createLoader,
 * and later onLoadFinished, which passes the response to handleResponse. handleResponse copies the
 * server's code, flag, error data and message into the protected fields. It then converts the JSON
 * data to D, the type getResponseType finds, and calls either deliverResult or onFailure, logging
 * each outcome through ErrorLogger.
 */
package cn.prilafen.android.cash.net;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.prilafen.android.cash.net.model.ApiError;
import cn.prilafen.android.cash.net.util.ErrorLogger;
import cn.prilafen.android.cash.net.util.JsonUtils;
import ralderel.tnobject.BaseServerResponse;

public abstract class BaseLoaderCallback<D> implements LoaderManager.LoaderCallbacks<BaseServerResponse> {
    private Context context;
    private String url;

    /**
     * These values are reported when the response is null, except that the message is replaced
     * whenever the loader has a context.
     */
    protected String errorMessage = "unknown";
    protected int errorCode = -1;
    protected boolean success = false;
    protected Object errorData = null;

    private int loaderId;

    public BaseLoaderCallback(){

    }

    public BaseLoaderCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public Loader<BaseServerResponse> onCreateLoader(int id, Bundle args) {
        return createLoader();
    }

    @Override
    public void onLoadFinished(Loader<BaseServerResponse> loader, BaseServerResponse baseServerResponse) {
        handleResponse(loader, baseServerResponse);
    }

    @Override
    public void onLoaderReset(Loader<BaseServerResponse> loader) {

    }

    public abstract Loader<BaseServerResponse> createLoader();

    public abstract void onFailure(ApiError error);

    public abstract void deliverResult(D result, boolean isFromCache);

    /**
     * A null loader returns without reporting anything. A null response is reported as a failure
     * built from the fields' current values: the defaults on first use, or the code and data left
     * by an earlier response handled by this same callback.
     */
    public void handleResponse(Loader<BaseServerResponse> loader, BaseServerResponse baseServerResponse) {
        if (loader == null) {
            return;
        }
        loaderId = loader.getId();

        if (baseServerResponse == null) {
            Context ctx = loader.getContext();
            if (ctx != null) {
                errorMessage = "网络异常";
            }
            ApiError error = new ApiError(errorCode, errorMessage, errorData);
            onFailure(error);
            ErrorLogger.logError(RequestLauncher.TAG, "url = " + url + "\nresponse = " + error.toString());
            return;
        }

        errorCode = baseServerResponse.errorCode;
        success = baseServerResponse.success;
        errorData = baseServerResponse.errorData;
        errorMessage = baseServerResponse.msg;
        // On success with null data, deliverResult is still called, with a null result.
        if (baseServerResponse.success) {
            ErrorLogger.logInfo(RequestLauncher.TAG, "url = " + url + "\nresponse = " + baseServerResponse.data);
            D result = null;
            // getResponseType runs inside this try, so a missing type argument and any parse
            // exception both become an ApiError with code 900 and the server's message.
            try {
                if (baseServerResponse.data != null) {
                    result = (D) JsonUtils.fromJson(baseServerResponse.data, getResponseType());
                }
            } catch (Exception e) {
                ErrorLogger.logError(RequestLauncher.TAG, e.toString());
                // 900 marks a failure to convert the response data
                ApiError error = new ApiError(900, errorMessage, errorData);
                onFailure(error);
                return;
            }
            deliverResult(result, baseServerResponse.isFromCache);
        } else {
            // A failed response that has no errorData reports its data payload as the error data
            // instead.
            if(baseServerResponse.errorData == null){
                errorData = baseServerResponse.data;
            }
            ErrorLogger.logInfo(RequestLauncher.TAG, "url = " + url + "\nresponse = " + baseServerResponse.toString());
            ApiError error = new ApiError(errorCode, errorMessage, errorData);
            onFailure(error);
        }
    }

    /**
     * Walks up from the runtime class through raw superclasses and stops at the first
     * parameterized supertype, whichever class that is. For new BaseLoaderCallback<Foo>(){} the
     * first generic superclass is BaseLoaderCallback<Foo>, so the result is Foo. If the walk
     * reaches raw BaseLoaderCallback, there is no type argument and it throws.
     */
    protected Type getResponseType() {
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class && !type.equals(BaseLoaderCallback.class)) {
            type = ((Class) type).getGenericSuperclass();
        }
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

}
