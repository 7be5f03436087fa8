/*
 * Keeps one database's tables keyed by their class, the open helper and a once-only init flag;
 * getHelper throws until the registry has set the helper.
 */
package app.database;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Database {
    public Map<Class<? extends Table>, Table> tables = new HashMap<>();

    public SQLiteOpenHelper helper = null;
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public abstract String name();

    public abstract int version();

    public final SQLiteOpenHelper getHelper() {
        if (helper == null) {
            throw new RuntimeException("db " + name() + " has not been initialized");
        }
        return helper;
    }
}
