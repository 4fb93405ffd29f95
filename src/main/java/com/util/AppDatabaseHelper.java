package com.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Telephony;

/**
 * One helper for all the app's own databases. onCreate builds the tables that belong to the
 * database's name: the contact stores get contact and phone, the call-log black list gets calls,
 * and the message stores (ect-msg, ect-secure-info and any other name) get sms, threads and
 * canonical_addresses.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    public static String[] databaseNames = { "ect-msg", "ect-secure-info", "ect-secure-contact", "ect_message",
            "ect_black_list", "ect_calllog_black_list" };
    /** The app's databases that other helpers open. */
    public static String[] extraDatabaseNames = { "RecentUser.db", "ScheduleMessage.db", "CommonPhrases.db",
            "lockprograme.db" };
    private static Context appContext;

    public AppDatabaseHelper(Context context, String name) {
        super(context, databaseNameFor(name), null, 1);
        appContext = context.getApplicationContext();
    }

    /**
     * The file name of a database. Files carry their plain names (backup and restore copy
     * databases/ect-msg by that name), so a name maps to itself, and mapping twice changes nothing.
     */
    public static String databaseNameFor(String name) {
        return name;
    }

    /** True when the device's default SMS app is this one, which alone may write to the SMS provider. */
    public static boolean isDefaultSmsApp() {
        return appContext != null
                && appContext.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(appContext));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String name = getDatabaseName();
        if (name.equals("ect-secure-contact") || name.equals("ect_message") || name.equals("ect_black_list")) {
            db.execSQL("CREATE TABLE contact (_id INTEGER PRIMARY KEY, contact_type INTEGER DEFAULT 0,"
                    + " photo_id INTEGER DEFAULT 0, contact_name TEXT, contact_status INTEGER DEFAULT 0, data3 TEXT)");
            db.execSQL("CREATE TABLE phone (_id INTEGER PRIMARY KEY, contact_id INTEGER, phone_type INTEGER DEFAULT 0,"
                    + " phone_text TEXT, phone_default INTEGER DEFAULT 0, phone_key TEXT,"
                    + " phone_s_type INTEGER DEFAULT 0, phone_type2 INTEGER DEFAULT 0)");
        } else if (name.equals("ect_calllog_black_list")) {
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, date INTEGER,"
                    + " duration INTEGER, new INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT)");
        } else {
            // the SMS provider's column order (date at index 4, body at 11: Conversation.getLastSmsInfo reads them so)
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, person INTEGER,"
                    + " date INTEGER, protocol INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1,"
                    + " type INTEGER DEFAULT 0, reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT,"
                    + " locked INTEGER DEFAULT 0, error_code INTEGER DEFAULT 0, seen INTEGER DEFAULT 0,"
                    + " type2 INTEGER DEFAULT 0, type3 INTEGER DEFAULT 0, type4 INTEGER DEFAULT 0,"
                    + " s_type INTEGER DEFAULT 0, id_im TEXT)");
            db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, date INTEGER DEFAULT 0,"
                    + " message_count INTEGER DEFAULT 0, recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER DEFAULT 0,"
                    + " read INTEGER DEFAULT 1, type INTEGER DEFAULT 0, error INTEGER DEFAULT 0,"
                    + " has_attachment INTEGER DEFAULT 0, type2 INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY, address TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
