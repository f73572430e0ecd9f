/*
 * Runs PriorityTask objects on one shared fixed-size pool whose waiting queue orders them by
 * compareTo.
 */
package cn.prilafen.android.lib.base.utils;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池：排队的任务按优先级执行，数值大的先执行
 */
public class BFThreadPoolManager {

    /**
     * At least two threads; four on a four-core device, two on a single-core one.
     */
    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    /**
     * The queue is unbounded, so the pool never grows past POOL_SIZE and only tasks waiting behind
     * busy threads get reordered.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
            30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "BFThreadPool #" + count.getAndIncrement());
        }
    });

    static {
        // Idle threads, core ones included, end after 30 seconds and are made again on demand.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Accepting only PriorityTask keeps every queued element Comparable, which the priority queue
     * needs.
     */
    public static void execute(PriorityTask task) {
        executor.execute(task);
    }

    /**
     * A task with a priority. Subclasses override run() and call super.run() first.
     */
    public static abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {

        private final int priority;

        public PriorityTask(int priority) {
            this.priority = priority;
        }

        @Override
        public void run() {
        }

        @Override
        public int compareTo(PriorityTask other) {
            // Negative when this priority is higher, so the queue hands out larger values first; 5
            // goes before 2.
            return other.priority - priority;
        }
    }
}
