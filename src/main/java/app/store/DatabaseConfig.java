/*
 * Names the database file gtc3.db and reports schema version 1.
 */
package app.store;

import app.database.Database;

public class DatabaseConfig extends Database {

    @Override
    public String name() {
        return "gtc3.db";
    }

    @Override
    public int version() {
        return 1;
    }
}
