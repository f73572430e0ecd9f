/*
 * Builds two separate fixed pools of five daemon threads each with the same newPool recipe, so
 * tasks queued on one pool never wait behind tasks queued on the other.
 */
package android.support.v4.content;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread pools of background work: one for network requests and one for local work (cache
 * reads), so that slow requests do not hold up disk reads.
 */
public final class ConcurrentTask
{
	public static final Executor THREAD_POOL_EXECUTOR = newPool("ConcurrentTask #");

	public static final Executor THREAD_POOL_EXECUTOR_LOCAL = newPool("ConcurrentTask local #");

	private ConcurrentTask()
	{
	}

	private static Executor newPool(final String name)
	{
		// Core and maximum size are both 5 and the queue is unbounded, so a sixth task waits in
		// the queue instead of starting another thread.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadFactory()
				{
					private final AtomicInteger count = new AtomicInteger(1);

					@Override
					public Thread newThread(Runnable runnable)
					{
						Thread thread = new Thread(runnable, name + count.getAndIncrement());
						// Daemon threads do not keep the process alive on their own.
						thread.setDaemon(true);
						return thread;
					}
				});
		// Core threads also end after 30 idle seconds, so an idle pool holds no threads.
		pool.allowCoreThreadTimeOut(true);
		return pool;
	}
}
