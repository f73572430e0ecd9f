/*
 * A template for loaders that combine a local read with a remote fetch; subclasses supply
 * readLocal and fetchRemote, and load picks which to call from a Policy.
 */
package cn.prilafen.android.lib.base.storage;

/**
 * 基于Local/Netwrok的Loder基类
 */
public abstract class CachedLoader<T> {

    public interface Callback2<T> {
        void onResult(T result);
    }


    public enum Policy {
        NETWORK, //从网络
        LOCAL, //从本地
        LOCAL_NETWORK, //从本地，再从网络
        LOCAL_FIRST //优先从本地，若本地为空，则再从网络
    }

    /**
     * 读取本地配置
     */
    public abstract T readLocal();

    /**
     * 访问网络数据
     */
    public abstract void fetchRemote(Callback2<T> callback);

    /**
     * 调用接口策略,load配置数据
     */
    public void load(final Callback2<T> callback, Policy policy) {
        // A null policy matches no branch, so the callback is never invoked.
        if (policy == Policy.NETWORK) {
            fetchRemote(callback);

        } else if (policy == Policy.LOCAL_NETWORK) {
            T cached = readLocal();
            if (cached != null) {
                // Under LOCAL_NETWORK the callback can fire twice: once with the cached value and
                // again when the fetch answers.
                callback.onResult(cached);
            }
            fetchRemote(callback);

        } else if (policy == Policy.LOCAL) {
            // LOCAL passes the result of readLocal through as is, including null.
            callback.onResult(readLocal());

        } else if (policy == Policy.LOCAL_FIRST) {
            T cached = readLocal();
            // LOCAL_FIRST skips the network whenever readLocal returns non-null.
            if (cached != null) {
                callback.onResult(cached);
            } else {
                fetchRemote(callback);
            }
        }
    }
}
