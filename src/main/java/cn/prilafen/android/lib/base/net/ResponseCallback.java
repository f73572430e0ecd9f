/*
 * Receives one request's result; its type argument sets the JSON decoding type.
 */
package cn.prilafen.android.lib.base.net;

import cn.prilafen.android.lib.base.net.error.ApiError;

public abstract class ResponseCallback<D> {
    public abstract void onSuccess(D responseData, boolean isFromCache);

    public abstract void onError(ApiError apiError);
}
