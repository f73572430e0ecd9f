package ralderel.tnclient;

import android.content.Context;
import android.support.v4.content.ConcurrentTaskLoader;

/**
 * Base loader that keeps its last delivered result and sends it again when loading restarts.
 */
public abstract class RestApiLoader<D, R> extends ConcurrentTaskLoader<D>
{

    /** The request parameters for the REST API call. */
    protected final R requestParams;

    /** Cached data from a previous load. */
    private D cachedResult;

    /** Possible exception that occurred in loadInBackground(). */
    protected Exception loadException;
    protected Context context;

    /**
     * Constructs a RestApiLoader with the given request parameters.
     *
     * @param ctx
     *            the context to be used.
     * @param requestParams
     *            The request parameters for the REST API call.
     */
    public RestApiLoader(Context ctx, R requestParams)
    {
        super(ctx);

        this.requestParams = requestParams;
        this.context = ctx;
    }

    @Override
    public D loadInBackground()
    {
        D result;
        try
        {
            result = fetchRemote();
        } catch (Exception e)
        {
            result = null;
            loadException = e;
        }
        return result;
    }

    @Override
    protected void onStartLoading()
    {
        super.onStartLoading();

        // If data is already there - send it back
        // away immediately.
        if (cachedResult != null)
        {
            deliverResult(cachedResult);
        }

        // Load if the content changed or nothing has been loaded yet.
        if (takeContentChanged() || cachedResult == null)
        {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(D result)
    {
        // Data loaded earlier finished after this
        // Loader has been reset.
        if (isReset())
        {
            return;
        }

        // Keep result internally for future loading.
        cachedResult = result;

        super.deliverResult(result);
    }

    @Override
    protected void onReset()
    {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // Remove cached data
        cachedResult = null;
    }

    /**
     * Performs the actual loading of data from the REST API.
     *
     * @return the data received from the REST API.
     */
    public abstract D fetchRemote();
}
