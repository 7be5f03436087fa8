/*
 * Receives the outcome of one config fetch and fans it out. A usable result is saved through the
 * shared ConfigStore and reported, with both the previously cached map and the new map, to every
 * request waiting on the same cache key and to all global listeners. Failures go to the same two
 * groups, with an extra onError for callbacks that accept exceptions. Both paths remove the
 * cacheKey entry from pendingRequests, so requests grouped under one key are answered at most once
 * per fetch.
 */
package dyc.sdk.config;

import android.text.TextUtils;

import app.config.ExceptionAwareCallback;
import app.config.ResultCallback;
import app.config.SdkConfig;

import java.util.List;

public class ConfigCallback implements ManifestConfigReader.ConfigListener {
    public final ConfigManager configManager;
    public final String cacheKey;
    /**
     * The copy loaded before the fetch, or null if none was stored; saveConfig uses its nullness
     * to choose insert over update.
     */
    public final CachedConfig cachedConfig;
    public final SdkConfig request;

    public ConfigCallback(ConfigManager configManager, String cacheKey, CachedConfig cachedConfig, SdkConfig request) {
        this.configManager = configManager;
        this.cacheKey = cacheKey;
        this.cachedConfig = cachedConfig;
        this.request = request;
    }

    public void onConfigLoaded(CachedConfig cachedConfig) {

        // Empty tag: only the old copy's timestamp is refreshed and written back, and no callback
        // runs. Example: old copy with map M and new timestamp T leaves the stored row with M and
        // timestamp T.
        if(TextUtils.isEmpty(cachedConfig.tag)) {
            if(this.cachedConfig != null) {
                this.cachedConfig.timestamp = cachedConfig.timestamp;
                configManager.configStore.saveConfig(request.appKey, this.cachedConfig, this.cachedConfig);
            }
        } else if (cachedConfig.config != null) {
            configManager.configStore.saveConfig(request.appKey, this.cachedConfig, cachedConfig);

            List<SdkConfig> pendingList = configManager.pendingRequests.get(cacheKey);
            if(pendingList != null) {
                for(SdkConfig pendingRequest : pendingList) {
                    if(pendingRequest.callback != null) {
                        pendingRequest.callback.onResult(this.cachedConfig == null ? null : this.cachedConfig.config, cachedConfig.config);
                    }
                }
            }

            for(ResultCallback callback : configManager.listeners) {
                callback.onResult(this.cachedConfig == null ? null : this.cachedConfig.config, cachedConfig.config);
            }
        }

        // Runs on every path, so on the empty-tag path waiting requests are dropped without any
        // callback.
        configManager.pendingRequests.remove(cacheKey);
    }

    public void onConfigError(Exception e) {
        String message = e.getMessage();

        List<SdkConfig> pendingList = configManager.pendingRequests.get(cacheKey);
        if(pendingList != null) {
            for(SdkConfig pendingRequest : pendingList) {
                if(pendingRequest.callback != null) {
                    pendingRequest.callback.onFailure(message);
                    if(pendingRequest.callback instanceof ExceptionAwareCallback) {
                        ((ExceptionAwareCallback)pendingRequest.callback).onError(e);
                    }
                }
            }
        }

        // Removed before the global listeners run, whereas onConfigLoaded removes the entry only
        // at the end.
        configManager.pendingRequests.remove(cacheKey);

        for(ResultCallback callback : configManager.listeners) {
            callback.onFailure(message);
            if(callback instanceof ExceptionAwareCallback) {
                ((ExceptionAwareCallback)callback).onError(e);
            }
        }
    }
}
