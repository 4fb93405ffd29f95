package com.ixvafen;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.db.MmsLogDbHelper;

/**
 * Keeps the message log (table mms_log of the database ect_mms_log) up with the SMS provider: on each change the newest SMS is
 * logged with its number, contact name, read state, type and protocol, or its log row follows it.
 */
public class SmsRecordHelper extends ContentObserver {
    private final Context context;

    public SmsRecordHelper(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor c = context.getContentResolver().query(Uri.parse("content://sms/"),
                new String[] { "_id", "date", "address", "read", "type", "protocol" }, null, null, "date DESC");
        if (c == null) {
            return;
        }
        try {
            if (c.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("_id", c.getLong(0));
                values.put("date", c.getString(1));
                values.put("number", c.getString(2));
                values.put("name", Contact.getContact(c.getString(2), false).getDisplayName());
                values.put("read", c.getInt(3));
                values.put("type", c.getInt(4));
                values.put("protocol", c.getInt(5));
                MmsLogDbHelper helper = new MmsLogDbHelper(context, "ect_mms_log");
                SQLiteDatabase db = helper.getWritableDatabase();
                String[] id = { c.getString(0) };
                if (db.update("mms_log", values, "_id = ?", id) == 0) {
                    db.insert("mms_log", null, values);
                }
                helper.close();
            }
        } finally {
            c.close();
        }
    }
}
