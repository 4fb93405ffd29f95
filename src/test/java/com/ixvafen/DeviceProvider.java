package com.ixvafen;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The device's call log and contacts data for tests: a table per Uri's first path segment, in
 * memory, with the columns the app reads.
 */
public class DeviceProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the call log ("call_log") and the contacts data ("com.android.contacts"). */
    public static void install() {
        Robolectric.setupContentProvider(DeviceProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER,"
                + " type INTEGER, new INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER,"
                + " mimetype TEXT, data1 TEXT, data2 INTEGER, data3 TEXT, data4 TEXT, display_name TEXT,"
                + " photo_id INTEGER, is_super_primary INTEGER, contact_presence INTEGER, contact_status TEXT, sort_key TEXT)");
        return true;
    }

    private String where(Uri uri, String selection) {
        String kind = uri.getLastPathSegment();
        if (uri.getPathSegments().contains("filter")) {
            // data/phones/filter/<text>: the phones whose name or number holds the text
            String like = DatabaseUtils.sqlEscapeString("%" + kind + "%");
            return "mimetype = 'vnd.android.cursor.item/phone_v2' AND (display_name LIKE " + like + " OR data1 LIKE " + like + ")";
        }
        if (kind.equals("phones") || kind.equals("emails")) {
            // data/phones and data/emails are the data rows of one kind
            String mime = "mimetype = 'vnd.android.cursor.item/" + kind.substring(0, kind.length() - 1) + "_v2'";
            return selection == null ? mime : mime + " AND (" + selection + ")";
        }
        if (!kind.matches("\\d+")) {
            return selection;
        }
        String id = "_id = " + ContentUris.parseId(uri);
        return selection == null ? id : id + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        Cursor c = db.query(uri.getPathSegments().get(0), projection, where(uri, selection), args, null, null, sort);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        getContext().getContentResolver().notifyChange(uri, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // a contact's delete (contacts/<id>) removes its data rows
        int n = uri.getPathSegments().get(0).equals("contacts")
                ? db.delete("data", "contact_id = " + ContentUris.parseId(uri), null)
                : db.delete(uri.getPathSegments().get(0), where(uri, selection), args);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(uri.getPathSegments().get(0), values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
