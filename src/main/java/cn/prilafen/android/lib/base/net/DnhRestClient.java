/*
 * Second RestClient singleton, used for factories that report isDnh. It has the same adapter
 * settings but its own adapter and proxy cache, created lazily under a class lock.
 */
package cn.prilafen.android.lib.base.net;

/**
 * The REST client for the URLs marked Dnh; built like RestClient, held as its own instance.
 */
public class DnhRestClient extends RestClient {

    private static DnhRestClient instance;

    private DnhRestClient() {
        super();
    }

    public static synchronized DnhRestClient getInstance() {
        if (instance == null) {
            instance = new DnhRestClient();
        }
        return instance;
    }
}
