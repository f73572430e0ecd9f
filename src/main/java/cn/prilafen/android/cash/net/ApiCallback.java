/*
 * Receives a request's outcome: either the parsed result with a flag saying whether it came from
 * cache, or an ApiError.
 */
package cn.prilafen.android.cash.net;

import cn.prilafen.android.cash.net.model.ApiError;

public abstract class ApiCallback<D> {

    public abstract void onSuccess(D result, boolean isFromCache);

    public abstract void onError(ApiError error);

}
