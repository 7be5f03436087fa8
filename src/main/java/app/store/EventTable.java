/*
 * Mirrors table e in memory: onReady loads each row's last time, start time and sequence number
 * into sparse arrays keyed by event id, and saveLastTime writes a last time, then updates the
 * cache only after the write. Times are stored as TEXT and parsed back to long.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.database.Table;
import app.log.Logger;

public class EventTable extends Table {
    public SparseArray<Long> eventLastTimes = new SparseArray<>();
    public SparseArray<Long> eventStartTimes = new SparseArray<>();
    public SparseIntArray eventSeqNums = new SparseIntArray();

    @Override
    public String name() {
        return "CREATE TABLE IF NOT EXISTS e (ei INTEGER PRIMARY KEY, elt TEXT, est TEXT, esn INTEGER)";
    }

    @Override
    public String version() {
        return "e";
    }

    @Override
    public void onReady() {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{"ei", "elt", "est", "esn"};
            cursor = getHelper().query(version(), columns, null, null, null, null, null);
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                int eventId = cursor.getInt(cursor.getColumnIndex("ei"));
                // Each time is parsed in its own try, so a null or non-numeric value skips only
                // that entry and the row's other values still load.
                try {
                    long lastTime = Long.parseLong(cursor.getString(cursor.getColumnIndex("elt")));
                    eventLastTimes.put(eventId, lastTime);
                } catch (Exception e) {
                }
                try {
                    long startTime = Long.parseLong(cursor.getString(cursor.getColumnIndex("est")));
                    eventStartTimes.put(eventId, startTime);
                } catch (Exception e) {
                }
                int seqNum = cursor.getInt(cursor.getColumnIndex("esn"));
                eventSeqNums.put(eventId, seqNum);
            }
        } catch (Exception e) {
            // Any other failure ends the scan early, and rows already read stay cached.
            Logger.INSTANCE.logThrowable(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void saveLastTime(int eventId, long time) {
        ContentValues values = new ContentValues();
        values.put("ei", eventId);
        values.put("elt", String.valueOf(time));
        // A result of -1 is treated as failure and leaves eventLastTimes unchanged, so the cache
        // does not get ahead of the table.
        long rowId = replace(null, values);
        if (rowId != -1) {
            eventLastTimes.put(eventId, time);
        }
    }
}
