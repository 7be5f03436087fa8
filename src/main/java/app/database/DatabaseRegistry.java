/*
 * Process-wide map from database class to its single instance. init creates or reuses the database
 * and its tables, links each table back to it, and builds the helper once. getTable looks them up
 * later.
 */
package app.database;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DatabaseRegistry {
    public static Map<Class<? extends Database>, Database> databases = new HashMap<>();

    public static <T extends Table> T getTable(Class<? extends Database> dbName, Class<T> tbName) {
        Database database = databases.get(dbName);
        if (database == null) {
            throw new RuntimeException("db " + dbName.getSimpleName() + " has not been initialized");
        }
        // The unchecked cast holds because init stores each table under the class it was
        // instantiated from.
        T ret = (T) database.tables.get(tbName);
        if (ret == null) {
            throw new RuntimeException("table " + tbName.getSimpleName() + " has not been added to db " + database.name());
        }
        return ret;
    }

    public static void init(Context context, Class<? extends Database> db, Class<? extends Table>... tbs)
            throws IllegalAccessException, InstantiationException {
        // The helper keeps this context, so it holds the application context and not the caller's.
        context = context.getApplicationContext();

        Database database = databases.get(db);
        if (database == null) {
            database = db.newInstance();
            databases.put(db, database);
        }

        for (Class<? extends Table> tb : tbs) {
            Table t = database.tables.get(tb);
            if (t == null) {
                t = tb.newInstance();
                database.tables.put(tb, t);
            }
            t.database = database;
        }

        // getAndSet makes only the first init build the helper and call onReady. Tables added by
        // later init calls get their database set but no onReady.
        if (!database.initialized.getAndSet(true)) {
            DatabaseHelper helper = new DatabaseHelper(database, context, database.name(), null, database.version());
            database.helper = helper;
            for (Class<? extends Table> tb : database.tables.keySet()) {
                database.tables.get(tb).onReady();
            }
        }
    }
}
