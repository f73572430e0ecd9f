/*
 * Each forced load replaces the task field with a new Runnable. The worker runs loadInBackground
 * on the chosen executor, then posts back to the main-looper handler. There the result is dropped
 * unless task still points at that same Runnable.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * A Loader that runs loadInBackground on the executor that dispatchExecutor chooses for each load
 * and delivers the result on the main thread. A load that is cancelled or overtaken by a newer
 * one delivers nothing.
 */
public abstract class ConcurrentTaskLoader<D> extends Loader<D>
{
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable task;

	public ConcurrentTaskLoader(Context context)
	{
		super(context);
	}

	public abstract D loadInBackground();

	protected Executor dispatchExecutor()
	{
		return ConcurrentTask.THREAD_POOL_EXECUTOR;
	}

	@Override
	protected void onForceLoad()
	{
		super.onForceLoad();
		// Clears task, so a load still running from before finds it has been overtaken when its
		// result reaches the main thread.
		cancelLoad();
		task = new Runnable()
		{
			@Override
			public void run()
			{
				// Captured here because inside the posted Runnable, this would mean the inner
				// object.
				final Runnable current = this;
				final D data = loadInBackground();
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Identity check: after a cancel, task is null, and after a newer load it
						// is a different Runnable; either way this result is discarded.
						if (task != current)
							return;
						task = null;
						if (!isAbandoned())
						{
							commitContentChanged();
							deliverResult(data);
						}
					}
				});
			}
		};
		dispatchExecutor().execute(task);
	}

	@Override
	protected boolean onCancelLoad()
	{
		boolean running = task != null;
		task = null;
		return running;
	}
}
