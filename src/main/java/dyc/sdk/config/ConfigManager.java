/*
 * Process-wide holder of the config machinery. getInstance creates one ConfigManager whose
 * constructor first sets up the client and PayloadCipher, then attaches the shared ConfigStore and
 * ManifestConfigReader singletons. ConfigCallback later reads pendingRequests and listeners from
 * this object when a fetch completes.
 */
package dyc.sdk.config;

import android.content.Context;

import app.util.CommonUtils;

import dyc.sdk.core.base.security.storage.cipher.PayloadCipher;
import app.config.ResultCallback;
import app.config.SdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    public ConfigStore configStore;
    public ManifestConfigReader manifestReader;
    /**
     * Maps a cache key to the requests waiting on the same fetch; ConfigCallback removes the key
     * after answering, possibly from a different thread than the one that added it.
     */
    public Map<String, List<SdkConfig>> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Notified on every successful or failed fetch, after the per-key request callbacks.
     */
    public List<ResultCallback> listeners;

    public static volatile ConfigManager instance;


    public ConfigManager(Context context) {
        CommonUtils.initDycClient(context);
        try {
            // PayloadCipher must be ready before ConfigStore encodes or decodes any CachedConfig;
            // an init failure is logged and construction continues.
            PayloadCipher.init(context);
        } catch (Exception e) {
            CommonUtils.logWarningThrowable(e);
        }
        synchronized (ConfigStore.class) {
            if(ConfigStore.instance == null) {
                synchronized (ConfigStore.class) {
                    if(ConfigStore.instance == null) {
                        ConfigStore.instance = new ConfigStore(context);
                    }
                }
            }
            configStore = ConfigStore.instance;
        }

        synchronized (ManifestConfigReader.class) {
            if(ManifestConfigReader.instance == null) {
                synchronized (ConfigStore.class) {
                    if(ManifestConfigReader.instance == null) {
                        ManifestConfigReader.instance = new ManifestConfigReader(context);
                    }
                }
            }
            manifestReader = ManifestConfigReader.instance;
        }
        listeners = new ArrayList<>();

    }

    /**
     * Double-checked creation on the volatile field; only the first Context passed is used and
     * later ones are ignored.
     */
    public static ConfigManager getInstance(Context context) {
        if(instance == null) {
            synchronized (ConfigManager.class) {
                if(instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }
}
