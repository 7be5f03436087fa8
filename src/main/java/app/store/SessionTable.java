/*
 * Defines table t with an autoincrement id and two bigint columns, s and r.
 */
package app.store;

import app.database.Table;

public class SessionTable extends Table {

    @Override
    public String name() {
        return "create table if not exists t(_id integer primary key autoincrement, s bigint, r bigint)";
    }

    @Override
    public String version() {
        return "t";
    }
}
