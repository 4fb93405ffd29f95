package ect.emessager.esms.ui;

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
 * Test stand-in for the system's message providers: authority sms (one table; the folder of the
 * URI is the message type), mms (holds no message) and mms-sms (threadID makes one thread per
 * recipient set, conversations?simple=true lists the threads, search finds messages by text,
 * undelivered gives the failed messages, canonical-addresses gives the number of a recipient id: here
 * a thread's recipient ids are its numbers).
 */
public class MessageProviders extends ContentProvider {
    private static final List<String> FOLDERS = Arrays.asList("", "inbox", "sent", "draft", "outbox", "failed", "queued");
    public static SQLiteDatabase db;

    /** Registers fresh, empty providers. */
    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT, subject TEXT,"
                + " date INTEGER, date_sent INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, type INTEGER,"
                + " status INTEGER DEFAULT -1, protocol INTEGER, reply_path_present INTEGER, service_center TEXT,"
                + " error_code INTEGER DEFAULT 0, locked INTEGER DEFAULT 0, sub_id INTEGER DEFAULT -1)");
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, recipients TEXT UNIQUE, date INTEGER DEFAULT 0,"
                + " message_count INTEGER DEFAULT 0, recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER DEFAULT 0,"
                + " read INTEGER DEFAULT 1, error INTEGER DEFAULT 0, has_attachment INTEGER DEFAULT 0)");
        Robolectric.setupContentProvider(MessageProviders.class, "sms");
        Robolectric.setupContentProvider(MessageProviders.class, "mms-sms");
        Robolectric.setupContentProvider(MessageProviders.class, "mms");
    }

    /** A received message in the inbox of a new or existing thread; its row id. */
    static long receive(String address, String body) {
        long thread = thread(address);
        db.execSQL("UPDATE threads SET snippet = ?, message_count = message_count + 1 WHERE _id = ?",
                new Object[] { body, thread });
        ContentValues values = new ContentValues();
        values.put("thread_id", thread);
        values.put("address", address);
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("type", 1);
        return db.insert("sms", null, values);
    }

    public static long thread(String recipients) {
        Cursor c = db.query("threads", new String[] { "_id" }, "recipients = ?", new String[] { recipients }, null, null, null);
        try {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("recipients", recipients);
        values.put("recipient_ids", recipients);
        values.put("date", System.currentTimeMillis());
        return db.insert("threads", null, values);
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
        if (!"mms-sms".equals(uri.getAuthority())) {
            return db.query("sms", projection, where(uri, selection), args, null, null, sort);
        }
        String segment = uri.getPathSegments().get(0);
        if (segment.equals("undelivered")) {
            return db.query("sms", projection, where(Uri.parse("content://sms/failed"), selection), args, null, null,
                    sort);
        }
        if (segment.equals("threadID")) {
            MatrixCursor thread = new MatrixCursor(new String[] { "_id" });
            List<String> recipients = uri.getQueryParameters("recipient");
            thread.addRow(new Object[] { thread(android.text.TextUtils.join(" ", recipients)) });
            return thread;
        }
        if (segment.equals("canonical-addresses")) {
            MatrixCursor address = new MatrixCursor(new String[] { "_id", "address" });
            address.addRow(new Object[] { args[0], args[0] });
            return address;
        }
        if (segment.equals("search")) {
            return db.query("sms", new String[] { "_id", "thread_id", "address", "body", "date" }, "body LIKE ?",
                    new String[] { "%" + uri.getQueryParameter("pattern") + "%" }, null, null, "date DESC");
        }
        return db.query("threads", projection, selection, args, null, null, sort);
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
