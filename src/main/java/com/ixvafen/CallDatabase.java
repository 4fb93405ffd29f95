package com.ixvafen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CallLog;

/**
 * The private call log: the calls of the secure contacts, moved out of the system call log into the
 * app's own table "calls" (the columns of the system log), as BlackListDb keeps the blocked calls.
 */
public class CallDatabase {
    private static SQLiteDatabase database;

    /** Opens the private call log at start. */
    public static void load(Context context) {
        getDatabase(context);
    }

    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (database == null) {
            database = context.getApplicationContext().openOrCreateDatabase("ect_calllog_secure",
                    Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER,"
                    + " date INTEGER, duration INTEGER, new INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT)");
        }
        return database;
    }

    public static int deleteCall(Context context, long rowId) {
        return getDatabase(context).delete("calls", "_id = ?", new String[] { String.valueOf(rowId) });
    }

    /** Deletes the number's calls from the private log. */
    public static int deleteCallLogs(Context context, String number) {
        return getDatabase(context).delete("calls", "PHONE_NUMBERS_EQUAL(number, ?)", new String[] { number });
    }

    /** Moves the number's calls from the system call log into the private log; returns how many. */
    public static int transferCalls(Context context, String number) {
        String[] columns = { "_id", "number", "type", "date", "duration", "new", "name", "numbertype", "numberlabel" };
        Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, columns,
                "PHONE_NUMBERS_EQUAL(number, ?)", new String[] { number }, null);
        if (c == null) {
            return 0;
        }
        int moved = 0;
        try {
            while (c.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("number", c.getString(1));
                values.put("type", c.getInt(2));
                values.put("date", c.getLong(3));
                values.put("duration", c.getLong(4));
                values.put("new", c.getInt(5));
                values.put("name", c.getString(6));
                values.put("numbertype", c.getInt(7));
                values.put("numberlabel", c.getString(8));
                if (getDatabase(context).insert("calls", null, values) > 0) {
                    context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = ?",
                            new String[] { c.getString(0) });
                    moved++;
                }
            }
        } finally {
            c.close();
        }
        return moved;
    }
}
