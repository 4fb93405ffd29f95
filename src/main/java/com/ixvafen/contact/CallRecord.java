package com.ixvafen.contact;

import android.database.Cursor;
import android.provider.CallLog;

/**
 * One row of the system call log or of a "calls" table with the same columns.
 */
public class CallRecord {
    private final long id;
    private final String number;
    private final String name;
    private final long date;
    private final int type;

    public CallRecord(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex(CallLog.Calls._ID));
        number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
        date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
        type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
    }

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public long getDate() {
        return date;
    }

    public int getType() {
        return type;
    }
}
