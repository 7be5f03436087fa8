package app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Table {
    public Database database;

    /**
     * name() is executed as SQL on create. version() is the table name used by replace and in
     * error messages.
     */
    public abstract String name();

    public abstract String version();

    public void onReady() {

    }

    /**
     * database is set by DatabaseRegistry.init; before that this throws.
     */
    public final SQLiteDatabase getHelper() {
        if (database == null) {
            throw new RuntimeException("table " + version() + " has not been added to a db");
        }
        return database.getHelper().getReadableDatabase();
    }

    public long replace(String table, ContentValues values) {
        if (database == null) {
            throw new RuntimeException("table " + version() + " has not been added to a db");
        }
        SQLiteDatabase db = database.getHelper().getWritableDatabase();
        // SQLiteDatabase.replace returns the new row id, or -1 on error.
        long id = db.replace(version(), null, values);
        return id;
    }
}
