/*
 * add records a request in currentRequests and hands it to the executor. On a worker thread,
 * dispatch runs perform, removes the request from the set and delivers the result unless the
 * request was cancelled meanwhile. perform opens one connection per attempt and loops only on
 * SocketTimeoutException, as far as the retry policy permits. Any other IOException fails at once.
 * The set exists so cancelAll can reach requests that are still waiting or running.
 */
package cn.com.dorrario.dfp.volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Runs each added request over HttpURLConnection on the executor's threads and calls its listener
 * on that same thread. A status outside 2xx is an error carrying the server's answer; a timeout is
 * retried as the request's retry policy allows.
 */
public class RequestQueue {
    private final Executor executor;
    /**
     * Guarded by synchronizing on the set itself, because add, cancelAll and the worker threads
     * all touch it.
     */
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();

    public RequestQueue(Executor executor) {
        this.executor = executor;
    }

    public <T> Request<T> add(final Request<T> request) {
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(request);
            }
        });
        return request;
    }

    /**
     * Cancels every request in the queue whose tag is the given one.
     */
    public void cancelAll(Object tag) {
        synchronized (currentRequests) {
            for (Request<?> request : new ArrayList<Request<?>>(currentRequests)) {
                // Compared by identity. Request never sets a tag, so every request's tag is null
                // and cancelAll(null) cancels all current requests.
                if (request.getTag() == tag) {
                    request.cancel();
                }
            }
        }
    }

    private <T> void dispatch(Request<T> request) {
        NetworkResponse response = null;
        VolleyError error = null;
        // A request cancelled before its turn never opens a connection.
        if (!request.isCanceled()) {
            try {
                response = perform(request);
            } catch (VolleyError e) {
                error = e;
            }
        }
        synchronized (currentRequests) {
            // Removed before delivery, so a listener that calls cancelAll no longer reaches this
            // request.
            currentRequests.remove(request);
        }
        // Checked again: a cancel during the network call still suppresses the callback, even
        // though the response was already read.
        if (request.isCanceled()) {
            return;
        }
        if (error != null) {
            request.deliverError(error);
        } else {
            // Parsing also runs on the worker thread; if it throws, nothing is delivered and the
            // exception leaves run into the executor.
            request.deliverResponse(request.parseNetworkResponse(response));
        }
    }

    private NetworkResponse perform(Request<?> request) throws VolleyError {
        DefaultRetryPolicy retryPolicy = request.getRetryPolicy();
        while (true) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                // Both timeouts use the policy's current value, which grows after every timeout.
                connection.setConnectTimeout(retryPolicy.getCurrentTimeout());
                connection.setReadTimeout(retryPolicy.getCurrentTimeout());
                connection.setUseCaches(false);
                // getHeaders may throw AuthFailureError, a VolleyError, which leaves perform at
                // once without a retry.
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (request.getMethod() == Request.Method.POST) {
                    connection.setRequestMethod("POST");
                    byte[] body = request.getBody();
                    if (body != null) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                }
                int statusCode = connection.getResponseCode();
                NetworkResponse response = new NetworkResponse(statusCode, readAll(
                        statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream()));
                // Example: a 404 is thrown with its body attached. A 304 is read from the input
                // stream but is outside 2xx, so it is thrown too.
                if (statusCode < 200 || statusCode > 299) {
                    throw new VolleyError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                // retry either returns, so the loop opens a new connection with the longer
                // timeout, or it throws this error out of perform.
                retryPolicy.retry(new VolleyError(e));
            } catch (IOException e) {
                // Other I/O failures, such as a refused connection or a malformed URL, fail at
                // once with no response attached.
                throw new VolleyError(e);
            } finally {
                // Runs for every attempt, including one that is about to be retried, so each pass
                // starts with a fresh connection.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null stream gives an empty array instead of an error.
        if (in != null) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toByteArray();
    }
}
