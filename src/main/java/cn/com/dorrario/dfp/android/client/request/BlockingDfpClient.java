/*
 * Sends a device-fingerprint request as a Volley POST whose body and headers come from a
 * DFPSender. It either waits for the reply (generateFingerprint, requestDfp) or sends the request
 * and returns at once (prepareRequest). The three request methods are synchronized on the single
 * instance and share the inherited state flag: idle becomes requesting, and the first failure
 * callback switches to retry mode. In retry mode the blocking calls wait up to 5000 ms on
 * responseLatch and return DfpProvider's cached value only if succeeded is set. In that mode
 * prepareRequest sends nothing. Only prepareRequest's success handler returns state to idle.
 */
package cn.com.dorrario.dfp.android.client.request;

import android.content.Context;

import cn.com.dorrario.dfp.android.client.provider.DfpProvider;
import cn.com.dorrario.dfp.android.log.Logger;
import cn.com.dorrario.dfp.android.obj.DfpRequest;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.transfer.DFPSender;
import cn.com.dorrario.dfp.volley.AuthFailureError;
import cn.com.dorrario.dfp.volley.DefaultRetryPolicy;
import cn.com.dorrario.dfp.volley.Request;
import cn.com.dorrario.dfp.volley.Response;
import cn.com.dorrario.dfp.volley.VolleyError;
import cn.com.dorrario.dfp.volley.toolbox.StringRequest;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务端请求dfp，支持阻塞与非阻塞方式
 */
public class BlockingDfpClient extends BaseDfpClient {
    private BlockingDfpClient() {
    }

    /**
     * The instance is created when BlockingDfpContainer is first initialized, which happens on the
     * first getInstance call. JVM class initialization guarantees that exactly one instance exists
     * across threads.
     */
    public final static BlockingDfpClient getInstance() {
        return BlockingDfpContainer.INSTANCE;
    }

    private static class BlockingDfpContainer {

        private static final BlockingDfpClient INSTANCE = new BlockingDfpClient();
    }

    @Override
    public synchronized String generateFingerprint(final Context context, final DfpRequest request) throws InternalException {
        Logger.debug("blocking");
        // state 0: idle, 1: requesting, 2: retry mode
        if (state.get() == 0) {
            // State 1 matches neither branch, whether it was left by an earlier successful
            // blocking call or by a pending prepareRequest, so a fresh request is sent.
            state.set(1);
        } else if (state.get() == 2) {
            // 重试模式下最多等待5000毫秒获取重试结果
            try {
                // await returns false on timeout without throwing, so the outcome rests only on
                // the succeeded flag.
                responseLatch.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new InternalException("waiting for retry mode catch interrupt exception");
            }
            if (!succeeded.get()) {
                throw new InternalException("waiting for retry mode get dfp failed");
            }
            return DfpProvider.getInstance().getCachedValue(context);
        }
        final String url = getRequestUrl(context);
        final CountDownLatch latch = new CountDownLatch(1);
        // The one-element array carries the result out of the anonymous listeners, which can
        // capture only final locals. It holds either a String or a VolleyError, and the two are
        // told apart with instanceof after the wait.
        final Object[] results = new Object[1];
        final DFPSender sender = buildSender(request);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onSuccess((String) response);
            }

            private void onSuccess(String response) {
                Logger.debug("success");
                results[0] = response;
                latch.countDown();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("fail");
                results[0] = error;
                // The latch is released before handleError runs, so the waiting thread may already
                // be throwing while the switch to retry mode is still in progress.
                latch.countDown();
                String errMsg = "catch interruptedException or executionException";
                // Only a failure that arrives in state 0 or 1 switches to retry mode and calls
                // handleError. Its returned text replaces the default log message. Later failures
                // in retry mode just log the default text.
                if (error instanceof VolleyError &&
                        (state.get() == 1 || state.get() == 0)) {
                    state.set(2);
                    errMsg = handleError(error, request, context);
                }
                Logger.error(errMsg);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                String httpBody = sender.getHttpBody();
                // getBytes() with no argument encodes the body in the platform default charset.
                return httpBody.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return sender.getHttpHeader();
            }
        };
        // No retry policy is set here, unlike the other two request methods, so the queue's
        // default policy applies. Caching is off so every call reaches the server.
        stringRequest.setShouldCache(false);
        mainQueue.add(stringRequest);
        try {
            // There is no timeout on this wait. An interrupt becomes an unchecked
            // RuntimeException, unlike the retry-mode wait, which throws InternalException.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (results[0] instanceof VolleyError) {
            VolleyError error = (VolleyError) results[0];
            throw new InternalException(error.getLocalizedMessage());
        } else {
            String response = (String) results[0];
            try {
                JSONObject resp = new JSONObject(response);
                return handleResponse(context, resp);
            } catch (JSONException e1) {
                // The JSON parse error is replaced by a fixed message; requestDfp passes the
                // parser's message through instead.
                throw new InternalException("json parse error");
            }
        }
    }

    /**
     * 预请求服务端获取dfp
     *
     * @param context 传入当前的上下文对象
     */
    @Override
    public synchronized void prepareRequest(final Context context, final DfpRequest request) {
        Logger.debug("unBlocking");
        // Sends the request without waiting. Any fingerprint the server returns reaches the caller
        // only through handleResponse's side effects.
        if (state.get() == 0) {
            state.set(1);
        } else if (state.get() == 2) {
            // retry mode wont request dfp server.
            return;
        }
        final String url;
        try {
            url = getRequestUrl(context);
        } catch (InternalException e) {
            Logger.error("calling unBlocking method failed");
            return;
        }
        // Returning here leaves state at 1, so a later blocking call sends a new request instead
        // of treating the client as idle.
        if (url == null || url.isEmpty()) {
            Logger.error("calling unBlocking method url is null or empty");
            return;
        }
        final DFPSender sender = buildSender(request);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onSuccess((String) response);
            }

            private void onSuccess(String response) {
                Logger.debug("success");
                try {
                    // back to idle, the returned dfp is ignored
                    if (state.get() == 1)
                        state.set(0);
                    // handleResponse still processes the reply even though its return value is
                    // discarded.
                    JSONObject obj = new JSONObject(response);
                    handleResponse(context, obj);
                } catch (JSONException e) {
                    // A parse failure is only logged. State has already gone back to 0 by this
                    // point.
                    Logger.error("" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("fail");
                String errMsg = "catch interruptedException or executionException";
                // There is no instanceof check here: any failure seen in state 0 or 1 switches to
                // retry mode.
                if (state.get() == 1 || state.get() == 0) {
                    state.set(2);
                    errMsg = handleError(error, request, context);
                }
                Logger.error(errMsg);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                String httpBody = sender.getHttpBody();
                return httpBody.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return sender.getHttpHeader();
            }
        };
        // avoid retrying
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        stringRequest.setShouldCache(false);
        mainQueue.add(stringRequest);
    }

    /**
     * 阻塞获取dfp
     *
     * @return dfp
     */
    @Override
    public synchronized String requestDfp(final Context context, final DfpRequest request)
            throws InternalException {
        // Has the same state handling and result flow as generateFingerprint. The differences are
        // the zero-retry 5000 ms policy on the request and that the JSON parser's own message is
        // passed through.
        Logger.debug("blockWithTimeout");
        if (state.get() == 0) {
            state.set(1);
        } else if (state.get() == 2) {
            // 重试模式下最多等待5000毫秒获取重试结果
            try {
                responseLatch.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new InternalException("waiting for retry mode catch interrupt exception");
            }
            if (!succeeded.get()) {
                throw new InternalException("waiting for retry mode get dfp failed");
            }
            return DfpProvider.getInstance().getCachedValue(context);
        }
        final String url = getRequestUrl(context);
        final CountDownLatch latch = new CountDownLatch(1);
        final Object[] results = new Object[1];
        final DFPSender sender = buildSender(request);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onSuccess((String) response);
            }

            private void onSuccess(String response) {
                Logger.debug("success");
                results[0] = response;
                latch.countDown();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("fail");
                results[0] = error;
                latch.countDown();
                String errMsg = "catch interruptedException or executionException";
                // In this method the error is logged only inside this check, whereas
                // generateFingerprint logs every failure.
                if (error instanceof VolleyError) {
                    if (state.get() == 1 || state.get() == 0) {
                        state.set(2);
                        errMsg = handleError(error, request, context);
                    }
                    Logger.error(errMsg);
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
        // avoid retrying
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        stringRequest.setShouldCache(false);
        mainQueue.add(stringRequest);
        try {
            // The wait has no timeout of its own. With zero retries, a request that times out
            // produces an error callback that releases the latch.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (results[0] instanceof VolleyError) {
            VolleyError error = (VolleyError) results[0];
            throw new InternalException(error.getLocalizedMessage());
        } else {
            String response = (String) results[0];
            try {
                JSONObject resp = new JSONObject(response);
                return handleResponse(context, resp);
            } catch (JSONException e1) {
                throw new InternalException(e1.getMessage());
            }
        }
    }

    /**
     * 恢复初始状态
     */
    public void refresh() {
        // Clears the URL and fail policy only (the setters ignore empty values). The state field
        // and any cached value are left unchanged.
        url = null;
        failPolicy = null;
    }
}
