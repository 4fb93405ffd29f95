package ect.emessager.esms.transaction;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test stand-in for the system's SMS provider (authorities sms, mms and mms-sms): one in-memory
 * table "sms"; a folder of the URI (inbox, sent, outbox, failed, queued) is the message type, as in
 * the real provider. mms holds no message; mms-sms gives thread 1 for any recipient and the failed
 * messages as the undelivered ones.
 */
public class SmsProviderStandIn extends ContentProvider {
    private static final List<String> FOLDERS = Arrays.asList("", "inbox", "sent", "draft", "outbox", "failed",
            "queued");
    public static SQLiteDatabase db;

    /** Registers a fresh, empty provider. */
    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT,"
                + " subject TEXT, date INTEGER, date_sent INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0,"
                + " type INTEGER, status INTEGER DEFAULT -1, protocol INTEGER, reply_path_present INTEGER,"
                + " service_center TEXT, error_code INTEGER DEFAULT 0, locked INTEGER DEFAULT 0, sub_id INTEGER)");
        Robolectric.setupContentProvider(SmsProviderStandIn.class, "sms");
        Robolectric.setupContentProvider(SmsProviderStandIn.class, "mms-sms");
        Robolectric.setupContentProvider(SmsProviderStandIn.class, "mms");
    }

    private static String where(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        String where = null;
        if (!path.isEmpty() && path.get(path.size() - 1).matches("\\d+")) {
            where = "_id = " + path.get(path.size() - 1);
        } else if (!path.isEmpty() && FOLDERS.contains(path.get(0))) {
            where = "type = " + FOLDERS.indexOf(path.get(0));
        }
        return selection == null ? where : where == null ? selection : where + " AND (" + selection + ")";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if ("mms".equals(uri.getAuthority())) {
            MatrixCursor none = new MatrixCursor(projection == null ? new String[] { "_id" } : projection);
            if (projection != null && projection[0].startsWith("count")) {
                none.addRow(new Object[] { 0 });
            }
            return none;
        }
        if ("mms-sms".equals(uri.getAuthority()) && "undelivered".equals(uri.getLastPathSegment())) {
            return db.query("sms", projection, where(Uri.parse("content://sms/failed"), selection), args, null, null,
                    sort);
        }
        if ("mms-sms".equals(uri.getAuthority())) {
            MatrixCursor thread = new MatrixCursor(new String[] { "_id" });
            thread.addRow(new Object[] { 1L });
            return thread;
        }
        return db.query("sms", projection, where(uri, selection), args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        List<String> path = uri.getPathSegments();
        if (!path.isEmpty() && FOLDERS.contains(path.get(0))) {
            row.put("type", FOLDERS.indexOf(path.get(0)));
        }
        return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("sms", values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("sms", where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
