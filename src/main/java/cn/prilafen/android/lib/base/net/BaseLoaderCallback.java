/*
 * Adapts LoaderManager callbacks to a success/error pair. A subclass supplies the Loader through
 * createLoader, and when the load finishes, handleResponse sorts the BaseServerResponse into a
 * missing response, a server failure, a JSON decoding failure or a success. On success the data is
 * decoded into D, whose type is read by reflection from the subclass's generic superclass. The
 * error fields keep the values of the last response handled.
 */
package cn.prilafen.android.lib.base.net;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.crash.CrashReportHelper;
import cn.prilafen.android.lib.base.event.EventBus;
import cn.prilafen.android.lib.base.net.error.ApiError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ralderel.tnobject.BaseServerResponse;

public abstract class BaseLoaderCallback<D> implements LoaderManager.LoaderCallbacks<BaseServerResponse> {

    /**
     * -1, false and null are used only if the first response is null; after that, a null response
     * reuses the code and data of the previous one.
     */
    protected int errorCode = -1;
    protected boolean success = false;
    protected Object errorData = null;
    private int loaderId;
    private Context context;
    private String url;

    public BaseLoaderCallback() {

    }

    public BaseLoaderCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public Loader<BaseServerResponse> onCreateLoader(int id, Bundle args) {
        return createLoader();
    }

    /**
     * A null loader returns without calling onError or onSuccess.
     */
    public void handleResponse(Loader<BaseServerResponse> loader, BaseServerResponse response) {
        if (loader == null) {
            return;
        }
        loaderId = loader.getId();

        if (response == null) {
            ApiError apiError = new ApiError(errorCode, "请求失败，建议您稍后重试", errorData);
            onError(apiError);
            LogUtils.error(RequestUtil.TAG, "url = " + url + "\nresponse = " + apiError.toString());
            return;
        }

        errorCode = response.errorCode;
        success = response.success;
        errorData = response.errorData;
        if (!response.success) {
            // When the server sends no errorData, the response's data is handed to onError
            // instead; the ApiError is then also posted on EventBus after onError.
            if (response.errorData == null) {
                errorData = response.data;
            }
            LogUtils.info(RequestUtil.TAG, "url = " + url + "\n" + "response = " + response.toString());
            ApiError apiError = new ApiError(errorCode, response.msg, errorData);
            onError(apiError);
            EventBus.getInstance().post(apiError);
            return;
        }
        LogUtils.info(RequestUtil.TAG, "url = " + url + "\nresponse = " + response.data);
        D d = null;
        try {
            // Null data skips decoding, so onSuccess receives null.
            if (response.data != null) {
                d = (D) JsonUtils.fromJson(response.data, getResponseType());
            }
        } catch (Exception e) {
            LogUtils.error(RequestUtil.TAG, e.toString());
            // Code 900 marks a decoding failure, the same code BaseRequestTask uses.
            ApiError apiError = new ApiError(900, "数据格式解析失败", errorData);
            LogUtils.error(RequestUtil.TAG, "---------response data -------\n "+response.data.toString());
            onError(apiError);
            CrashReportHelper.reportException(e);
            return;
        }
        onSuccess(d, response.isFromCache);
    }

    @Override
    public void onLoadFinished(Loader<BaseServerResponse> loader, BaseServerResponse data) {
        handleResponse(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<BaseServerResponse> loader) {

    }

    /**
     * Stops at the nearest parameterized superclass and returns its first type argument: for class
     * A extends BaseLoaderCallback<User> that is User. A raw subclass reaches BaseLoaderCallback
     * as a plain Class and throws.
     */
    protected Type getResponseType() {
        Class<?> subclass = getClass();
        Type type = subclass.getGenericSuperclass();
        while (type instanceof Class && !type.equals(BaseLoaderCallback.class)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }

        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type valueType = parameterizedType.getActualTypeArguments()[0];


        return valueType;
    }

    public abstract Loader<BaseServerResponse> createLoader();

    public abstract void onSuccess(D data, boolean isFromCache);

    public abstract void onError(ApiError apiError);

}
