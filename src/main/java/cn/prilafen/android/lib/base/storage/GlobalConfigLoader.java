/*
 * Loads the global config list through CachedLoader, treating a stored copy as valid for one hour
 * and otherwise querying ApiUrl.configQuery. A non-empty response is stamped with the current time
 * and saved through AppSettings. Every remote outcome then answers the callback with whatever
 * AppSettings holds.
 */
package cn.prilafen.android.lib.base.storage;

import cn.prilafen.android.lib.base.beans.GlobalConfigItem;
import cn.prilafen.android.lib.base.beans.GlobalConfigOutput;
import cn.prilafen.android.lib.base.beans.GlobalConfigRequest;
import cn.prilafen.android.lib.base.net.ApiUrl;
import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;

import java.util.List;

/**
 * 全局配置
 */
public class GlobalConfigLoader extends CachedLoader<GlobalConfigOutput> {


    @Override
    public GlobalConfigOutput readLocal() {
        return readCachedConfig();
    }

    /**
     * 读本地
     */
    public GlobalConfigOutput readCachedConfig() {
        GlobalConfigOutput config = AppSettings.getGlobalConfig();
        long now = System.currentTimeMillis();
        // The window is 1 × 60 × 60 × 1000 = 3,600,000 ms, so a copy saved 59 minutes ago is
        // returned and one saved 61 minutes ago yields null.
        if (config != null && now - config.cacheTime < 1 * 60 * 60 * 1000) {
            return config;
        } else {
            return null;
        }
    }

    @Override
    public void fetchRemote(final Callback2<GlobalConfigOutput> callback) {
        GlobalConfigRequest request = new GlobalConfigRequest();
        // operationType is fixed at 0 for every request.
        request.operationType = 0;
        RequestUtil.enqueueRequest(ApiUrl.configQuery,
                request,
                new ResponseCallback<List<GlobalConfigItem>>() {
                    @Override
                    public void onSuccess(List<GlobalConfigItem> entity, boolean fromCache) {
                        if (entity != null && !entity.isEmpty()) {
                            GlobalConfigOutput output = new GlobalConfigOutput();
                            output.configList = entity;
                            output.cacheTime = System.currentTimeMillis();
                            AppSettings.setGlobalConfig(output);
                            // The callback gets the copy read back from storage, parsed from the
                            // JSON that was just written, not the in-memory output object.
                            callback.onResult(AppSettings.getGlobalConfig());
                        } else {
                            // An empty or null list leaves the stored config untouched, and that
                            // copy is returned regardless of its age, possibly null.
                            callback.onResult(AppSettings.getGlobalConfig());
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        // On a network error the stored copy is returned with no age check, which
                        // may be null.
                        callback.onResult(AppSettings.getGlobalConfig());
                    }

                });
    }
}
