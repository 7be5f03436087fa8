/*
 * Reads and writes one encrypted CachedConfig row per app key through the config content provider,
 * with column v holding the key and column c the encoded string. loadConfig returns null when
 * there is no row or the row cannot be decoded. saveConfig inserts when the caller had no prior
 * copy and updates otherwise, returning whether the provider reported a change.
 */
package dyc.sdk.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.util.CommonUtils;

public class ConfigStore {

    public ConfigProviderHolder providerHolder;


    public static ConfigStore instance;


    public ConfigStore(Context context) {
        providerHolder = new ConfigProviderHolder(context);
    }


    public CachedConfig loadConfig(String appKey) {
        CachedConfig cachedConfig = null;
        Cursor cursor = providerHolder.resolver.query(providerHolder.providerUri, new String[] { "c" }
                , "v=?", new String[] { appKey }, null );

        if(cursor != null) {
            // Only the first matching row is read; any further rows for the same key are ignored.
            if(cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex("c"));
                try {
                    // A decode or decrypt failure is logged and yields null, the same as when
                    // nothing is stored.
                    cachedConfig = CachedConfig.fromString(data);
                } catch (Exception e) {
                    CommonUtils.logWarningThrowable(e);
                }
            }
            cursor.close();
        }

        return cachedConfig;
    }

    /**
     * The caller's old copy decides the path, not what the provider holds: null inserts a new row,
     * non-null updates by key. Example: a first fetch with nothing loaded inserts, and a later
     * fetch with a loaded copy updates that row.
     */
    public boolean saveConfig(String appKey, CachedConfig oldConfigObj, CachedConfig config) {
        boolean saved = false;
        if(config == null) {
            return false;
        }
        if(oldConfigObj == null) {
            ConfigProviderHolder holder = providerHolder;
            try {
                String data = config.toEncodedString();
                ContentValues values = new ContentValues();
                values.put("v", appKey);
                values.put("c", data);
                // A non-null URI from insert counts as saved; an encoding or provider exception
                // leaves it false.
                if (holder.resolver.insert(holder.providerUri, values) != null) {
                    saved = true;
                }
            } catch (Exception e) {
                CommonUtils.logWarningThrowable(e);
            }
            return saved;

        } else {
            ConfigProviderHolder holder = providerHolder;
            int updated;
            try {
                String data = config.toEncodedString();
                ContentValues values = new ContentValues();
                values.put("c", data);
                updated = holder.resolver.update(holder.providerUri, values, "v=?", new String[] { appKey });
            } catch (Exception e) {
                CommonUtils.logWarningThrowable(e);
                updated = 0;
            }
            // True only when at least one row was updated; saved is always false on this path.
            return updated > 0 ? true : saved;
        }
    }

}
