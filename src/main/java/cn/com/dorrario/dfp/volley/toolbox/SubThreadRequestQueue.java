/*
 * Builds a RequestQueue over a cached pool of daemon threads, all named "dfp-request".
 */
package cn.com.dorrario.dfp.volley.toolbox;

import android.content.Context;

import cn.com.dorrario.dfp.volley.RequestQueue;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes a queue that answers on its own worker threads, not on the main thread, so a caller on the
 * main thread may block on the answer.
 */
public class SubThreadRequestQueue {
    /**
     * @param context unused: this copy keeps no disk cache
     */
    public static RequestQueue newRequestQueue(Context context) {
        // Each call builds a separate pool. It has no upper bound: a new thread starts whenever
        // none is idle, and idle threads end after the cached pool's keep-alive.
        return new RequestQueue(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "dfp-request");
                // Daemon, so a request in flight does not keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        }));
    }
}
