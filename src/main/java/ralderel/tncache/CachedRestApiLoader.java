/*
 * Serves a loader's REST response from a per-key file cache when it is fresh, and from the network
 * otherwise. loadInBackground picks the source from cache expiry, the force-network flag and
 * fallbackToNetwork. fetchAndCache calls fetchRemote and stores the result, as Wire bytes for
 * Message types or as Gson JSON for a BaseServerResponse with data. After a delivery,
 * deliverResult forces one more load, which the set flag sends to the network, so callers can see
 * cached data followed by a fresh response.
 */
package ralderel.tncache;

import android.content.Context;
import android.support.v4.content.ConcurrentTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import ralderel.tnclient.RestApiLoader;
import ralderel.tnobject.BaseServerResponse;

/**
 * D is the response type that getResponseType reads from the subclass declaration, so a subclass
 * must give it as a concrete type argument.
 */
public abstract class CachedRestApiLoader<D, R> extends RestApiLoader<D, R> {

    private final FileCache fileCache;
    /**
     * Constant false, so loadFromCache chooses the Wire branch by the response type alone.
     */
    private final boolean useProtobuf = false;
    private final boolean forceNetwork;
    private final Gson gson = new GsonBuilder().create();

    /**
     * Set once a load goes, or must go, to the network, and never cleared in this class; it sends
     * later loads to fetchAndCache, selects the network executor and stops deliverResult from
     * reloading again.
     */
    private boolean fallbackToNetwork = false;
    private boolean disableReload = false;

    public CachedRestApiLoader(Context ctx, R requestParams, String cacheKey, long maxAgeMillis,boolean isForceNetwork,boolean disableAutoUpdate) {
        super(ctx, requestParams);

        fileCache = new FileCache(ctx);
        fileCache.setKey(cacheKey);
        fileCache.setMaxAge(maxAgeMillis);

        // Disable reload if needed.
        disableReload = disableAutoUpdate;
        forceNetwork = isForceNetwork;
    }

    @Override
    public D loadInBackground() {
        D result = null;

        // isExpired is also true when no readable cache file exists; with maxAge 60000 ms and a
        // file written 90 s ago it is expired, so a missing or stale cache skips reading the file.
        if (fileCache.isExpired() || forceNetwork) {
            // Cache is expired - fall back to network from the beginning.
            fallbackToNetwork = true;
            result = fetchAndCache();
        } else {
            try {
                // Data cache exists - so use it per default.
                if (fallbackToNetwork) {
                    // Start network because of previous calls
                    result = fetchAndCache();
                } else {
                    result = loadFromCache();

                    // If loading from cache didn't work, fall back to network.
                    if (result == null) {
                        // Enable fallback to network as there was a problem.
                        fallbackToNetwork = true;

                        result = fetchAndCache();
                    }
                }
            } catch (IOException e) {
                // Only stream.close() can throw IOException out of loadFromCache; its other
                // failures are swallowed there and come back as null.
                e.printStackTrace();

                // Enable fallback to network as there was an exception.
                fallbackToNetwork = true;
                result = fetchAndCache();
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    protected D loadFromCache() throws IOException {

        InputStream stream = null;
        try {
            stream = fileCache.openCacheStream();

            if (fileCache.hasCache() && stream != null) {

                // Wire messages are cached as their encoded bytes, everything else as JSON.
                Type type = getResponseType();
                if (useProtobuf || type instanceof Class<?> && Message.class.isAssignableFrom((Class<?>) type)) {
                    return (D) parseCached(stream, type);
                } else {
                    String body = StringUtils.readStream(stream);

                    Object res = gson.fromJson(body, getResponseType());
                    // Only objects restored from JSON as BaseServerResponse get isFromCache set;
                    // Wire messages carry no such flag.
                    if (res instanceof BaseServerResponse) {
                        ((BaseServerResponse) res).isFromCache = true;
                    }
                    return (D) res;
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    protected void saveToCache(D result) {
        // Do not cache if result is null or has no data.
        if (result != null
                && result instanceof BaseServerResponse
                && ((BaseServerResponse) result).data != null) {
            // A null response, or a BaseServerResponse without data, is not written, so a failed
            // or empty fetch leaves the previous cache file in place.
            ByteArrayInputStream byteStream = new ByteArrayInputStream(
                    gson.toJson(result).getBytes());
            fileCache.writeCache(byteStream);

            // Touch cache to restart the maxAge period.
            fileCache.touch();
        }else if (result != null
                && result instanceof Message
                ) {
            // Wire messages are stored as their encoded bytes, which parseCached decodes with
            // ProtoAdapter; no touch follows, so the age comes from the new file's write time.
            Message wire = (Message) result;
            ByteArrayInputStream byteStream = new ByteArrayInputStream(wire.encode());
            fileCache.writeCache(byteStream);
        }
    }

    /**
     * An exception from fetchRemote or from caching is kept in loadException for the base loader
     * and gives a null result instead of propagating.
     */
    protected D fetchAndCache() {
        D result;
        try {
            result = fetchRemote();
            saveToCache(result);
        } catch (Exception e) {
            result = null;
            loadException = e;
        }
        return result;
    }

    /**
     * Walks up generic superclasses to the first parameterized one and returns its first type
     * argument: for X extends CachedRestApiLoader<Resp, Params> it returns Resp. Reaching the raw
     * CachedRestApiLoader class throws.
     */
    protected Type getResponseType() {
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class<?>
                && !type.equals(CachedRestApiLoader.class)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }

        if (type instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType ptype = (ParameterizedType) type;
        return ptype.getActualTypeArguments()[0];
    }

    @Override
    public void deliverResult(D result) {
        super.deliverResult(result);

        // Force reload if needed.
        if (!isReset() && isStarted() && !disableReload) {
            // Only reload once per default.
            if (!fallbackToNetwork) {
                fallbackToNetwork = true;
                // The forced reload sees fallbackToNetwork set and fetches from the network even
                // while the cache is still fresh.
                forceLoad();
            }
        }
    }

    @Override
    protected Executor dispatchExecutor() {
        if (fallbackToNetwork) {
            // Loading from network is not a local task.
            return ConcurrentTask.THREAD_POOL_EXECUTOR;
        } else {
            return ConcurrentTask.THREAD_POOL_EXECUTOR_LOCAL;
        }
    }

    @SuppressWarnings("unchecked")
    private Object parseCached(InputStream byteStream, Type type)
            throws ralderel.converter.ConversionException {
        Object result = null;
        try {
            // Returns null for any type that is not a Wire Message class; an IOException from
            // decoding is rethrown as ConversionException.
            if (type instanceof Class<?> && Message.class.isAssignableFrom((Class<?>) type)) {
                Class rawClass = (Class) type;

                ProtoAdapter<?> protoAdapter = ProtoAdapter.get(rawClass);
                result = protoAdapter.decode(byteStream);
            }
        } catch (IOException ioe) {
            throw new ralderel.converter.ConversionException(ioe);
        }

        return result;
    }

}
