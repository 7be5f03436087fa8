/*
 * Stores assorted state as integer-keyed rows in table r and mirrors them into public fields.
 * onReady reads every row once and fills the field tied to each key. The setters and
 * removePendingKey write a row first and change the matching field only when the write succeeds.
 * Host lists under keys 11 to 13 are kept encrypted and Base64-encoded, while the other keys are
 * stored as plain numbers or text.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.crypto.PayloadCipher;
import app.database.Table;
import app.log.LogInit;

public class StateTable extends Table {
    /**
     * Filled from key 8, a comma-separated string; within this class it shrinks only through
     * removePendingKey.
     */
    public Set<String> pendingKeys = new HashSet<>();
    public long lastLaunchTime;
    public String appVersion;
    public String accountId;
    public String channel;
    public String storedPrimaryHosts;
    public String storedFallbackHosts;
    public String storedSelectedHosts;
    public long lastHostsResetTime;
    public String region;

    @Override
    public String name() {
        return "CREATE TABLE IF NOT EXISTS r (a TEXT PRIMARY KEY, b TEXT)";
    }

    @Override
    public String version() {
        return "r";
    }

    @Override
    public void onReady() {
        Cursor cursor = null;
        try {
            // Column a holds the integer key and column b holds the value, so each row is
            // dispatched on getInt(0) and read with the getter that matches how it was saved.
            cursor = getHelper().rawQuery("select a, b from r", null);
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                switch (cursor.getInt(0)) {
                    // these keys are read but their values are not kept
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                        cursor.getLong(1);
                        break;
                    case 4:
                        appVersion = cursor.getString(1);
                        break;
                    case 6:
                        lastLaunchTime = cursor.getLong(1);
                        break;
                    case 7:
                        accountId = cursor.getString(1);
                        break;
                    case 8:
                        String keys = cursor.getString(1);
                        if (!TextUtils.isEmpty(keys)) {
                            // For example, a stored value of x,y,z adds x, y and z, while an empty
                            // or null value adds nothing.
                            String[] arr = keys.split(",");
                            pendingKeys.addAll(Arrays.asList(arr));
                        }
                        break;
                    case 9:
                        channel = cursor.getString(1);
                        break;
                    case 10:
                        region = cursor.getString(1);
                        break;
                    case 11:
                        // Each host key is decoded in its own try, so a bad entry is logged,
                        // leaves its field at its previous value, and does not stop the loop.
                        try {
                            String enc = cursor.getString(1);
                            if (!TextUtils.isEmpty(enc)) {
                                byte[] encBytes = Base64.decode(enc, 0);
                                storedPrimaryHosts = new String(PayloadCipher.decrypt(encBytes));
                            }
                        } catch (Throwable e) {
                            LogInit.logger.log(5, null, null, e);
                        }
                        break;
                    case 12:
                        try {
                            String enc = cursor.getString(1);
                            if (!TextUtils.isEmpty(enc)) {
                                byte[] encBytes = Base64.decode(enc, 0);
                                storedFallbackHosts = new String(PayloadCipher.decrypt(encBytes));
                            }
                        } catch (Throwable e) {
                            LogInit.logger.log(5, null, null, e);
                        }
                        break;
                    case 13:
                        try {
                            String enc = cursor.getString(1);
                            if (!TextUtils.isEmpty(enc)) {
                                byte[] encBytes = Base64.decode(enc, 0);
                                storedSelectedHosts = new String(PayloadCipher.decrypt(encBytes));
                            }
                        } catch (Throwable e) {
                            LogInit.logger.log(5, null, null, e);
                        }
                        break;
                    case 14:
                        lastHostsResetTime = cursor.getLong(1);
                        break;
                }
            }
        } catch (Exception e) {
            // Any other exception ends the scan early, and fields read before it keep their
            // values.
            LogInit.logger.log(4, null, null, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Upserts one key-value row through replace on primary key a and returns true unless replace
     * gives -1.
     */
    public final boolean saveLongEntry(int key, long value) {
        ContentValues values = new ContentValues();
        values.put("a", key);
        values.put("b", value);
        long rowId = replace(null, values);
        return rowId != -1;
    }

    /**
     * String counterpart of saveLongEntry, used for the encoded host lists and the pending key
     * list.
     */
    public final boolean saveStringEntry(int key, String value) {
        ContentValues values = new ContentValues();
        values.put("a", key);
        values.put("b", value);
        long rowId = replace(null, values);
        return rowId != -1;
    }

    /**
     * Reverses the read path of key 11: it encrypts the bytes, Base64-encodes them with default
     * flags, and sets storedPrimaryHosts only once the row is written; a null value throws inside
     * the try and is logged.
     */
    public final void setStoredPrimaryHosts(String value) {
        try {
            String encoded = Base64.encodeToString(PayloadCipher.encrypt(value.getBytes()), 0);
            if (saveStringEntry(11, encoded)) {
                storedPrimaryHosts = value;
            }
        } catch (Throwable e) {
            LogInit.logger.log(5, null, null, e);
        }
    }

    /**
     * Same steps as setStoredPrimaryHosts, applied to key 12 and storedFallbackHosts.
     */
    public final void setStoredFallbackHosts(String value) {
        try {
            String encoded = Base64.encodeToString(PayloadCipher.encrypt(value.getBytes()), 0);
            if (saveStringEntry(12, encoded)) {
                storedFallbackHosts = value;
            }
        } catch (Throwable e) {
            LogInit.logger.log(5, null, null, e);
        }
    }

    public final void removePendingKey(String key) {
        // Does nothing for an empty key or for one that is not pending.
        if (!TextUtils.isEmpty(key) && pendingKeys.contains(key)) {
            // The list is copied from the set, so the joined order follows HashSet iteration;
            // removing b from {a,b,c} saves a and c joined by a comma, in whatever order the set
            // yields.
            List<String> updatedKeys = new ArrayList<>(pendingKeys);
            updatedKeys.remove(key);
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = updatedKeys.size(); i < size; i++) {
                sb.append(updatedKeys.get(i));
                if (i < size - 1) {
                    sb.append(",");
                }
            }
            // The set changes only after the new string is saved, which keeps memory and table in
            // step; removing the last key saves an empty string, and onReady skips that.
            if (saveStringEntry(8, sb.toString())) {
                pendingKeys.remove(key);
            }
        }
    }
}
