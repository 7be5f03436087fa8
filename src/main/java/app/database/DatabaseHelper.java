/*
 * Opens the SQLite file for a Database and creates its schema from the registered tables. onCreate
 * runs each table's name() as one SQL statement inside one transaction. onUpgrade and onDowngrade
 * run no SQL and only check that each registered table is non-null.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Objects;

public class DatabaseHelper extends SQLiteOpenHelper {
    public final Database database;

    public DatabaseHelper(Database database, Context context, String filename, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, filename, null, version);
        this.database = database;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();
        try {
            // Keys come in HashMap order, which is not defined, so no statement may rely on
            // another table having been created first.
            for (Class<? extends Table> c : database.tables.keySet()) {
                sqLiteDatabase.execSQL(database.tables.get(c).name());
            }
            // Only reached if every statement succeeded; otherwise endTransaction rolls back and
            // no table is left half-created.
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.beginTransaction();
        try {
            for (Class<? extends Table> c : database.tables.keySet()) {
                Objects.requireNonNull(database.tables.get(c));
            }
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.beginTransaction();
        try {
            for (Class<? extends Table> c : database.tables.keySet()) {
                Objects.requireNonNull(database.tables.get(c));
            }
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }
}
