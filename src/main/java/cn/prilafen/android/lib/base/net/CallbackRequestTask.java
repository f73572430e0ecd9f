/*
 * Lets a ResponseCallback receive the results of BaseRequestTask; a null callback silently drops
 * them.
 */
package cn.prilafen.android.lib.base.net;

import java.lang.reflect.Type;

import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.net.error.ApiError;

public class CallbackRequestTask extends BaseRequestTask<Object> {

    private ResponseCallback callback;

    public CallbackRequestTask(ResponseCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o, boolean isFromCache) {
        if (callback != null) {
            callback.onSuccess(o, isFromCache);
        }
    }

    @Override
    public void onError(ApiError apiError) {
        if (callback != null) {
            callback.onError(apiError);
        }
    }

    /**
     * The decoding type comes from the callback's own type argument. A null callback, or a failure
     * that gets logged, falls back to super.getType(), which yields Object because this class
     * extends BaseRequestTask<Object>.
     */
    @Override
    protected Type getType() {
        Type type = null;
        try {
            type = RequestUtil.getResponseType(callback);
        } catch (Exception e) {
            LogUtils.error(RequestUtil.TAG, "Missing type parameter.");
        }
        if (type == null) {
            type = super.getType();
        }
        return type;
    }
}
