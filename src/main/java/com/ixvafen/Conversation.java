/*
 * Keeps SMS threads and messages in a local SQLite database from SecureSmsStore, using threads,
 * sms and canonical_addresses tables, and also reads, updates and deletes rows through the
 * platform Telephony provider. Most write paths first turn a comma-separated address string into
 * space-joined canonical ids with getCanonicalIds, find or create a threads row keyed by that
 * exact string, insert message rows through insertSms, and then tell registered
 * ConversationListener objects what changed. Conversation instances come from threads rows via
 * fromCursor, which reuses and refills objects held in ConversationCache. The static listener list
 * is the shared state; it is changed only under its own monitor, and each notifier calls a copy of
 * it.
 */
package com.ixvafen;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;

import chat.client.api.model.ImMessage;
import com.util.AppDatabaseHelper;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.RecipientIdCache;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.misc.NumberFormatter;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.TextUtil;

import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One instance holds the values of one threads row: id, date, message count, snippet, read, error
 * and attachment flags, and the recipients built from the row's recipient id string. compareTo
 * returns 0 for every argument, so every pair compares equal and a stable sort keeps the input
 * order.
 */
public class Conversation implements Comparable<Object> {

    private final Context context;
    /**
     * Package-private, so fillFromCursor and other classes in this package can set it directly;
     * getId reads it under the instance lock.
     */
    long id;
    private int messageCount;
    private long date;
    private String snippet;
    private boolean hasAttachment;
    private boolean hasError;
    private ContactList recipients;
    /**
     * Set from column 6 of the source row: a stored 0 makes this true, any other value makes it
     * false.
     */
    private boolean unread;
    private static String ID_COLUMN = "_id";
    private static String DATE_COLUMN = "date";
    private static String COUNT_COLUMN = "message_count";
    private static String RECIPIENTS_COLUMN = "recipient_ids";
    private static String SNIPPET_COLUMN = "snippet";
    private static String READ_COLUMN = "read";
    private static String TYPE_COLUMN = "type";
    private static String ATTACHMENT_COLUMN = "has_attachment";
    private static String ERROR_COLUMN = "error";
    /**
     * Shared by every caller of the static methods. Each access happens inside
     * synchronized(LISTENERS), and every notifier iterates over a clone, so a listener can add or
     * remove listeners while it is being called without a ConcurrentModificationException.
     */
    private static final ArrayList<ConversationListener> LISTENERS = new ArrayList<ConversationListener>();
    /**
     * Platform threads URI with the query parameter simple=true appended.
     */
    private static final Uri THREADS_URI = Telephony.Threads.CONTENT_URI.buildUpon()
            .appendQueryParameter("simple", "true")
            .build();

    /**
     * contains compares with equals, so adding a listener equal to one already present does
     * nothing and the list holds no duplicates added through this method.
     */
    public static void addListener(ConversationListener newListener) {
        synchronized (LISTENERS) {
            if (!LISTENERS.contains(newListener)) {
                LISTENERS.add(newListener);
            }
        }
    }

    /**
     * Uses an explicit Iterator because removing through it is the only legal way to remove during
     * the loop. An entry goes when it is the same object or equals the argument; a null argument
     * removes only null entries, matched by ==.
     */
    public static void removeListener(ConversationListener oldListener) {
        synchronized (LISTENERS) {
            Iterator<ConversationListener> iterator = LISTENERS.iterator();
            while (iterator.hasNext()) {
                ConversationListener listener = iterator.next();
                if (listener == oldListener || (listener != null && listener.equals(oldListener))) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Package-private; all fields come from the cursor's current row, and allowQuery is passed
     * through to ContactList.fromTypedAddresses.
     */
    Conversation(Context context, Cursor cursor, boolean allowQuery) {
        this.context = context;
        fillFromCursor(context, cursor, this, allowQuery);
    }

    /**
     * The monitor is re-entrant, so the call from fillFromCursor, which already holds this lock,
     * does not block.
     */
    private void setUnread(boolean computeUnread) {
        synchronized (this) {
            unread = computeUnread;
        }
    }

    public synchronized long getId() {
        return id;
    }

    public synchronized ContactList getRecipients() {
        return recipients;
    }

    /**
     * Reads the row by position: 0 id, 1 date, 2 message count, 3 recipient string, 4 and 5 given
     * to TextUtil.getStringWithCharset for the snippet, 6 read, 7 error, 8 attachment. The cursor
     * must already be on a row with this layout. Scalar fields are set under conv's lock, the
     * recipients are built outside it and then assigned under the lock again.
     */
    private static void fillFromCursor(Context context, Cursor cursor,
                                       Conversation conv, boolean allowQuery) {
        synchronized (conv) {
            conv.id = cursor.getLong(0);
            conv.date = cursor.getLong(1);
            conv.messageCount = cursor.getInt(2);
            String msgCont = TextUtil.getStringWithCharset(cursor, 4, 5);
            // TextUtils.isEmpty is true for null and for "", so in both cases the snippet becomes
            // the no_subject_view string and is never empty afterwards.
            conv.snippet = TextUtils.isEmpty(msgCont) ? context.getString(R.string.no_subject_view) : msgCont;
            conv.setUnread(cursor.getInt(6) == 0);
            // Any nonzero value in columns 7 and 8 counts as set; for example 2 gives true just
            // like 1.
            conv.hasError = (cursor.getInt(7) != 0);
            conv.hasAttachment = (cursor.getInt(8) != 0);
        }

        String numbers = cursor.getString(3);

        // Column 3 is passed as read, with 0 as the second argument.
        final ContactList recipients = ContactList.fromTypedAddresses(numbers, 0, allowQuery);
        synchronized (conv) {
            conv.recipients = recipients;
        }
        // Logs only when the "Mms:threadcache" tag is loggable at VERBOSE.
        final boolean isLoggable = Log.isLoggable("Mms:threadcache", Log.VERBOSE);
        if (isLoggable) {
            Logger.debug("fillFromCursor: conv=" + conv + ", recipientIds=" + numbers);
        }

    }

    /**
     * For a positive id, a cached instance is refilled in place with allowQuery false and
     * returned, so everyone holding that object sees the new values. An id of 0 or below skips the
     * cache lookup and always yields a fresh object, which is then offered to the cache.
     */
    public static Conversation fromCursor(Context context, Cursor cursor) {
        final long threadId = cursor.getLong(0);
        Conversation conv = null;
        if (threadId > 0) {
            conv = ConversationCache.get(threadId);
            if (conv != null) {
                fillFromCursor(context, cursor, conv, false);
                return conv;
            }
        }

        // A duplicate add makes ConversationCache.add throw IllegalStateException; it is logged
        // and the new, uncached object is still returned.
        conv = new Conversation(context, cursor, false);
        try {
            ConversationCache.add(conv);
        } catch (IllegalStateException e) {
            Logger.warn("Tried to add duplicate Conversation to Cache");
        }

        return conv;
    }

    /**
     * Every argument compares equal, including null.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * Only threads with type2 other than 0 are looked up; when none is found a new one is made by
     * createThread with type 3. Every comma-separated address then gets its own row in that one
     * thread with subId 0; for example "a,b" gives two rows sharing the returned thread id.
     * getCanonicalIds runs twice for a new thread, and the second run finds the canonical rows the
     * first inserted, so both produce the same id string.
     */
    public static long insertForRecipients(Context context, String idIm, String strBody,
                                           String strSubject, String strSendTo, long timeStamp, int messageProtocol, int messageStatus, int messageType) {
        long threadId = findTypedThreadId(context, strSendTo);
        if (threadId <= 0) {
            threadId = Conversation.createThread(context, strBody, Conversation.getCanonicalIds(context, strSendTo), timeStamp, 3);
        }
        String[] arrSendTo = strSendTo.split(",");
        for (String strSendOne : arrSendTo) {
            Conversation.insertSmsPlain(context, idIm, strBody, strSubject, strSendOne, timeStamp, threadId, messageProtocol, messageStatus, messageType);
        }
        return threadId;
    }

    /**
     * threadId -1 drops the thread filter and messageType -1 drops the type3 filter; unless
     * deleteLocked is set, "and locked=0" is appended last so it joins the whole condition. For
     * threadId 7, type 2 and deleteLocked false the statement is "delete from sms where thread_id
     * = 7  and type3 = 2 and locked=0". It returns 0 when deleteLocked is set or the delete throws
     * SQLiteException, otherwise the number of rows still left in the thread.
     */
    public static int deleteSmsInThread(Context context, long threadId, int messageType, boolean deleteLocked) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sqlFrom = deleteLocked ? "" : " and locked=0";
        String sql;
        if (threadId == -1) {
            sql = String.format("delete from sms where 1 = 1");
        } else {
            sql = String.format("delete from sms where thread_id = %d ", threadId);
        }
        if (messageType != -1) {
            sql += String.format(" and type3 = %d", messageType);
        }
        try {
            db.execSQL(sql + sqlFrom);
            if (deleteLocked) {
                return 0;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return 0;
        }
        // With threadId -1 this count matches thread_id = -1, not every thread.
        Cursor cursor = db.rawQuery(String.format("select * from sms where thread_id = %d", threadId), null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;

    }

    /**
     * Sums three counts: the platform SMS provider, the platform MMS provider and the local sms
     * table. If the first provider query returns null the method returns 0 without running the
     * other two.
     */
    public static long countAllMessages(Context context) {
        long count = 0;
        Cursor query = context.getContentResolver().query(
                Telephony.Sms.CONTENT_URI, new String[]{"count(*)"},
                null, null, null);
        if (query != null) {
            try {
                if (query.moveToNext()) {
                    count += query.getLong(0);
                }
            } finally {
                query.close();
            }
            query = context.getContentResolver().query(
                    Telephony.Mms.CONTENT_URI,
                    new String[]{"count(*)"},
                    null, null, null);
            try {
                if (query.moveToNext()) {
                    count += query.getLong(0);
                }
            } finally {
                query.close();
            }

            new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
            SQLiteDatabase db = SecureSmsStore.getDatabase(context);
            query = db.rawQuery(String.format("select count(*) from sms"), null);
            try {
                if (query.moveToNext()) {
                    count += query.getLong(0);
                }
            } finally {
                query.close();
            }
        }
        return count;
    }

    /**
     * Rows of type 12 or 9 become ImMessage objects with address, body, id_im and subject copied
     * as stored. No matching rows gives an empty list, not null.
     */
    public static List<ImMessage> loadPendingMessages(Context context) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        Cursor cs = db.rawQuery(String.format("select address,body,id_im,subject from sms where type = %d or type = %d", 12, 9), null);
        List<ImMessage> pedingST = new ArrayList<ImMessage>();
        while (cs.moveToNext()) {
            ImMessage st = new ImMessage();
            st.setAddress(cs.getString(cs.getColumnIndex("address")));
            st.setBody(cs.getString(cs.getColumnIndex("body")));
            st.setIdIm(cs.getString(cs.getColumnIndex("id_im")));
            st.setSubject(cs.getString(cs.getColumnIndex("subject")));
            pedingST.add(st);
        }
        cs.close();
        return pedingST;
    }

    /**
     * The target type decides which rows may change: 10 updates only rows now typed 2, 9 or 4; 2
     * updates only rows typed 4 or 9; any other value updates every row with that id_im. For
     * example, setting 2 on a row already typed 10 leaves it at 10.
     */
    public static void updateTypeByIdIm(Context context, String idIm, int type) {
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        ContentValues values = new ContentValues();
        values.put("type", type);
        if (type == 10) {
            int count = db.update("sms", values, "id_im = ? and " + "(type = 2 or type = 9 or type = 4)", new String[]{String.valueOf(idIm)});
            Logger.log("updatenetsms", "count = " + count);
        } else if (type == 2) {
            int count = db.update("sms", values, "id_im = ? and " + "(type = 4 or type = 9)", new String[]{String.valueOf(idIm)});
            Logger.log("updatenetsms", "count = " + count);
        } else {
            db.execSQL(String.format("update sms set type = %d where id_im = ?", type), new Object[]{String.valueOf(idIm)});
        }
    }

    /**
     * Writes the body as passed for every row with that id_im; unlike insertSms it does not pass
     * the text through encryptText.
     */
    public static void updateBodyByIdIm(Context context, String idIm, String body) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);

        long thread_id = -1;

        String sql = "update sms set body = ? where id_im = ?";
        ContentValues values = new ContentValues(1);
        values.put("body", body);
        int count = SecureSmsStore.getDatabase(context).
                update("sms", values, "id_im = ?", new String[]{idIm});
        Logger.log("update audio sms", "count = " + count);
        db.execSQL(sql, new Object[]{body, String.valueOf(idIm)});

        sql = "select thread_id from sms where id_im = ?";
        // Reads the thread id of the first row with that id_im; the cursor is closed in finally
        // even when no row matches.
        Cursor cs = db.rawQuery(sql, new String[]{String.valueOf(idIm)});
        try {
            if (cs.moveToNext()) {
                thread_id = cs.getLong(0);
            }
        } finally {
            cs.close();
        }

    }

    /**
     * Same as resolveThreadId with replyFlag MODE_NONE.
     */
    public static long getThreadIdForAddress(Context context, String number,
                                             int modeFlag) {
        return resolveThreadId(context, number, modeFlag, MODE_NONE);
    }

    /**
     * Public, static and not final, so any code can reassign these values.
     */
    public static int MODE_NONE = 0;
    public static int MODE_SINGLE = 1;

    /**
     * Looks for a cached conversation for the recipients parsed from the csv. Without one, a
     * threads row is found or created by getOrCreateThread with an empty snippet, count 1 and the
     * current time, and listeners are told with mode 1000; with one, its thread id is returned
     * without touching the database.
     */
    public static long resolveThreadId(Context context, String number,
                                       int modeFlag, int replyFlag) {
        long threadId;
        ContactList recipient = ContactList.fromCsv(number, false, false);
        ect.emessager.esms.conversation.Conversation conv = ect.emessager.esms.conversation.Conversation.getCachedConversation(recipient);
        if (null == conv) {
            threadId = getOrCreateThread(context, number, "", 1, System.currentTimeMillis());
            notifyThread(threadId);
        } else {
            threadId = conv.getThreadId();
        }
        return threadId;
    }

    /**
     * Same as insertToThreadWithSubId with subId 0; the given threadId is returned unchanged.
     */
    public static long insertToThread(Context context, long threadId, String idIm, String body, String subject,
                                      String numbers, long date, int messageProtocal, int messageStatus, int messageType, int mode) {
        insertToThreadWithSubId(context, threadId, idIm, body, subject, numbers, date, messageProtocal, messageStatus, messageType, 0, mode);
        return threadId;
    }

    /**
     * Each comma-separated address is handled alone. When ComposeMessageActivity.sendSeparately is
     * false, every address gets a row in threadId with the given protocol, status, type and subId.
     * After the loop threadId is notified with the given mode and date, in both branches.
     */
    public static long insertToThreadWithSubId(Context context, long threadId, String idIm, String body, String subject,
                                               String numbers, long date, int messageProtocal, int messageStatus, int messageType,
                                               int subId, int mode) {
        String[] arrSendTo = numbers.split(",");
        for (String strSendOne : arrSendTo) {
            if (ComposeMessageActivity.sendSeparately) {
                // every recipient gets a message in its own thread
                ect.emessager.esms.conversation.Conversation conv = ect.emessager.esms.conversation.Conversation
                        .getCachedConversation(ContactList.fromCsv(strSendOne, false, false));
                if (conv != null) {
                    // The cached conversation supplies its own thread id, which may differ from
                    // the threadId argument.
                    long separateThreadId = conv.ensureThreadId();
                    long timestamp = System.currentTimeMillis();
                    // This branch always uses protocol 2, status 1 and type 0, whatever the caller
                    // passed; the row gets the caller's date while the notification uses the
                    // current time.
                    insertSmsPlain(context, idIm, body, subject, strSendOne, date, separateThreadId, 2, 1, 0);
                    notifyThreadChangedAt(separateThreadId, 1, timestamp);
                } else {
                    long timestamp = System.currentTimeMillis();
                    // A new thread row gets the encryptText form of the body as its snippet; the
                    // row inserted next uses an empty id_im and a null subject.
                    long newThreadId = getOrCreateThread(context, strSendOne, SecureSmsStore.encryptText(context, body), 1, date);
                    notifyThreadMode(newThreadId, 1);
                    insertSmsPlain(context, "", body, null, strSendOne, date, newThreadId, 2, 1, 0);
                    notifyThreadChangedAt(newThreadId, 1, timestamp);
                }
            } else {
                insertSms(context, idIm, body, subject, strSendOne, date, threadId,
                        messageProtocal, messageStatus, messageType, subId);
            }
        }
        notifyThreadChangedAt(threadId, mode, date);
        return threadId;
    }

    /**
     * Sets read and seen to 1 for the thread's rows except those whose type4 is 1, 2 or 5.
     * countUnreadInThread uses the same type4 filter, so right after this call it returns 0 for
     * the same thread.
     */
    public static void markThreadRead(Context context, long threadId) {
        String sql = String.format("update sms set read = 1,seen = 1 where  thread_id = %d and (type4!=1 and type4 !=2 and type4!=5)", threadId);
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        db.execSQL(sql);
    }

    /**
     * Marks one row by _id; an id with no row changes nothing.
     */
    public static void markSmsRead(Context context, long smsId) {
        String sql = String.format("update sms set read = 1,seen = 1 where _id = %d", smsId);
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        db.execSQL(sql);
    }

    /**
     * Returns an open cursor with columns thread_id, body, date, _id and address in that order, or
     * no rows for an unknown id; the caller must close it.
     */
    public static Cursor querySmsSummary(Context context, long smsId) {
        String sql = String.format("select thread_id,body,date,_id,address from sms where _id = %d", smsId);
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        Cursor cs = db.rawQuery(sql, null);
        return cs;
    }

    /**
     * A row counts when either read or seen is 0, so a row with read 1 and seen 0 is still
     * counted.
     */
    public static int countUnreadInThread(Context context, long threadId) {
        String sql = String.format("select count(*) from sms where thread_id = %d and (read = 0 or seen = 0)  and (type4!=1 and type4 !=2 and type4!=5)", threadId);
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        Cursor cs = db.rawQuery(sql, null);
        try {
            int count = 0;
            if (cs.moveToNext()) {
                count = cs.getInt(0);
            }
            return count;
        } finally {
            cs.close();
        }
    }

    /**
     * Resolves the thread the same way resolveThreadId does, except that a new thread gets the
     * body as its snippet. The message row is stamped with the current time and listeners are told
     * with mode 1.
     */
    public static Map<String, Object> insertSmsAndThread(Context context, String idIm, String body,
                                                         String subject, String number, int messageProtocal, int messageStatus, int messageType) {
        Map<String, Object> info = new HashMap<String, Object>();
        long sms_id = 0;
        long thread_id = 0;
        long timestamp;

        ContactList recipient = ContactList.fromCsv(number, false, false);
        ect.emessager.esms.conversation.Conversation conv = ect.emessager.esms.conversation.Conversation.getCachedConversation(recipient);

        if (null == conv) {
            thread_id = getOrCreateThread(context, number, body, 1, System.currentTimeMillis());
            notifyThread(thread_id);
        } else {
            conv.isThreadIdValid();
            thread_id = conv.getThreadId();
        }

        timestamp = System.currentTimeMillis();

        sms_id = insertSms(context, idIm, body, subject, number, timestamp, thread_id, messageProtocal, messageStatus, 0, messageType);

        ect.emessager.esms.conversation.Conversation.getConversationById(context, thread_id, false);

        notifyThreadChangedAt(thread_id, 1, timestamp);

        // Both values are boxed Long; smsId is -1 when the number is blank after trimming, because
        // insertSms then returns early.
        info.put("smsId", sms_id);
        info.put("threadId", thread_id);

        return info;
    }

    /**
     * Looks up a thread by the exact canonical id string, which keeps input order, so "a,b" and
     * "b,a" give different strings and different threads. The first match's column 0 is returned.
     * Otherwise a new row gets read 0, type 0 and type2 0, and its snippet is the body exactly as
     * passed.
     */
    public static long getOrCreateThread(Context context, String number, String body, long msgCount, long mDate) {

        SQLiteDatabase db = SecureSmsStore.getDatabase(context);

        String canonicalIds = getCanonicalIds(context, number);
        String sql = String.format("select * from threads where recipient_ids = '%s'", new Object[]{canonicalIds});
        Cursor cs = db.rawQuery(sql, null);
        long return_id = -1;
        try {
            // The cursor is closed in finally before the early return, so only the second query's
            // cursor stays open past this point.
            if (null != cs && cs.moveToFirst() && cs.getCount() > 0) {
                return_id = cs.getLong(0);
                return return_id;
            }
        } finally {
            if (null != cs) {
                cs.close();
            }
        }

        sql = String.format("select MAX(_id) from threads");
        cs = db.rawQuery(sql, null);
        try {
            if (cs.moveToNext()) {
                // For example MAX(_id) 5 gives 90000005, while MAX(_id) 90000005 gives 90000006.
                long max = cs.getLong(0);
                // locally created threads get ids from 90000000 upwards
                max = max < 90000000 ? max + 90000000 : max + 1;
                ContentValues values = new ContentValues();
                values.put("_id", max);
                values.put("date", mDate);
                values.put("message_count", msgCount);
                values.put("recipient_ids", canonicalIds);
                values.put("snippet", body);
                values.put("read", 0);
                values.put("type", 0);
                values.put("type2", 0);
                // SQLiteDatabase.insert returns -1 when the insert fails, so the caller gets -1
                // then.
                return_id = db.insert("threads", "recipient_ids", values);
            }
        } finally {
            cs.close();
        }
        return return_id;
    }

    /**
     * Same lookup and id scheme as getOrCreateThread, but a new row stores the given read value;
     * an existing thread's read flag is left as it is.
     */
    public static long getOrCreateThreadWithRead(Context context, String number, String body,
                                                 long msgCount, long mDate, int read) {
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String canonicalIds = getCanonicalIds(context, number);
        String sql = String.format("select * from threads where recipient_ids = '%s'", new Object[]{canonicalIds});
        Cursor cs = db.rawQuery(sql, null);
        long return_id = -1;
        if (cs != null && cs.moveToFirst() && cs.getCount() > 0) {
            return_id = cs.getLong(0);
            cs.close();
        } else {
            if (cs != null) {
                cs.close();
            }
            sql = String.format("select MAX(_id) from threads");
            cs = db.rawQuery(sql, null);
            try {
                if (cs.moveToNext()) {
                    long max = cs.getLong(0);
                    // As in getOrCreateThread: MAX(_id) 12 gives 90000012 and MAX(_id) 90000012
                    // gives 90000013.
                    max = max < 90000000 ? max + 90000000 : max + 1;
                    ContentValues values = new ContentValues();
                    values.put("_id", max);
                    values.put("date", mDate);
                    values.put("message_count", msgCount);
                    values.put("recipient_ids", canonicalIds);
                    values.put("snippet", body);
                    values.put("read", read);
                    values.put("type", 0);
                    values.put("type2", 0);
                    return_id = db.insert("threads", "recipient_ids", values);
                }
            } finally {
                cs.close();
            }
        }
        return return_id;
    }

    /**
     * Sets the row's type, reads its date back and notifies with mode 0 and that date. An unknown
     * id leaves date at 0, and nothing is notified when threadId is 0 or below.
     */
    public static void setSmsTypeAndNotify(Context context, long smsId, long threadId, int messageType, int flags) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        db.execSQL(String.format("update sms set type = %d where _id = %d", messageType, smsId));
        String sql = String.format("select date from sms where _id = %d", smsId);
        Cursor cs = db.rawQuery(sql, null);
        long date = 0;
        try {
            if (cs.moveToNext()) {
                date = cs.getLong(0);
            }
        } finally {
            cs.close();
        }
        notifyThreadChangedAt(threadId, 0, date);
    }

    /**
     * Stamps the row with the current time and subId 0, then notifies with mode 0 and code 102.
     */
    public static long insertSmsAndNotify(Context context, String idIm, String body,
                                          String subject, String number, long threadId, int messageProtocal, int messageStatus, int messageType) {
        long date = System.currentTimeMillis();
        long sms_id = insertSmsPlain(context, idIm, body, subject, number, date, threadId, messageProtocal, messageStatus, messageType);
        notifyThreadChanged(threadId, 0);
        return sms_id;
    }

    /**
     * Reads the body length first; an unknown id leaves length at -1 and nothing is changed.
     */
    public static void eraseSms(Context context, long addr_id) {
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = String.format("select body from sms where _id = %d", addr_id);
        int length = -1;
        Cursor cs = db.rawQuery(sql, null);
        try {
            if (cs.moveToNext()) {
                length = cs.getString(0).length();
            }
        } finally {
            cs.close();
        }
        if (length != -1) {
            // overwrite the body with zeros before deleting the row
            CharBuffer cb = CharBuffer.allocate(length);
            for (int i = 0; i < length; i++) {
                cb.put('0');
            }
            // flip sets the limit to the number of characters written, so formatting the buffer
            // with %s gives exactly that many '0' characters, for example "00000" for a
            // five-character body.
            cb.flip();
            // Only with pref_key_delete_ever set is the body overwritten; the row is deleted
            // either way.
            final boolean deleteEver = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_delete_ever", false);
            if (deleteEver) {
                db.execSQL(String.format("update sms set body = '%s' where _id = %d", cb, addr_id));
            }
            db.execSQL(String.format("delete from sms where _id = %d", addr_id));
        }
    }

    /**
     * Removes the thread's type 3 rows first, so the newest remaining row by date supplies the
     * snippet, copied as stored. Each '*' becomes '\*', so "a*b" is written as "a\*b". When the
     * thread has no rows left, the snippet becomes the empty string.
     */
    public static void updateSnippetForThread(Context context, long threadId) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));

        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        db.execSQL(String.format("delete from sms where thread_id = %d and type = %d", threadId, 3));

        String sql = String.format("select body from sms where thread_id = %d order by date desc", threadId);
        Cursor cs = db.rawQuery(sql, null);
        String body = "";
        try {
            if (cs.moveToNext()) {
                body = cs.getString(0);
            }
        } finally {
            cs.close();
        }

        body = body.replace("*", "\\*");
        sql = String.format("update threads set snippet = ? where _id = %d", threadId);
        db.execSQL(sql, new Object[]{body});
    }

    /**
     * Works on the platform SMS provider, not the local table. read and seen are set to 1 and,
     * with pref_key_delete_ever set, the body is replaced by as many '0' characters as it had. The
     * update runs before the delete on the same row URI. The cursor is closed on both branches, in
     * finally when the body is read.
     */
    public static void markReadAndDelete(Context context, long smsId) {
        Cursor cursor = context.getContentResolver().query(
                Telephony.Sms.CONTENT_URI, new String[]{"thread_id", "body"},
                "_id = " + smsId, null, null);
        String body = null;
        if (cursor.moveToNext()) {
            cursor.getLong(0);
            body = cursor.getString(cursor.getColumnIndex("body"));
        }
        ContentValues values = new ContentValues();
        values.put("read", 1);
        values.put("seen", 1);
        final boolean deleteEver = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_delete_ever", false);
        if (deleteEver) {
            int length;
            try {
                length = body.length();
            } finally {
                cursor.close();
            }
            if (length == -1) {
                return;
            }
            CharBuffer cb = CharBuffer.allocate(length);
            for (int i = 0; i < length; i++) {
                cb.put('0');
            }
            cb.flip();
            values.put("body", cb.toString());
        } else {
            cursor.close();
        }
        context.getContentResolver().update(Uri.parse(Telephony.Sms.CONTENT_URI + "/" + smsId), values, null, null);
        context.getContentResolver().delete(Uri.parse(Telephony.Sms.CONTENT_URI + "/" + smsId), null, null);
        try {
            // Blocks the calling thread for one second after the delete.
            Thread.sleep(1 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the thread row and only its messages with type3 0; rows with any other type3 stay in
     * sms. Listeners get code pair (1000, 101).
     */
    public static void deleteThreadAndMessages(Context context, long threadId) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        db.execSQL(String.format("delete from threads where _id = %d", threadId));
        db.execSQL(String.format("delete from sms where thread_id = %d and type3 = %d", threadId, 0));
        notifyThreadUpdated(threadId);
    }

    /**
     * Only the thread row goes; its messages stay in sms with the same thread_id.
     */
    public static void deleteThreadOnly(Context context, long threadId) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        db.execSQL(String.format("delete from threads where _id = %d", threadId));
        notifyThreadUpdated(threadId);
    }

    /**
     * The notifiers differ only in the values passed: this one sends (1000, 101),
     * notifyThreadRefreshed (1002, 1000), notifyAllThreads and notifyAllThreadsRefresh (-1, 1000,
     * 1000), notifyThreadForIdIm (1002, 102), notifyThreadChanged (mode, 102), notifyThreadMode
     * (mode, 100).
     */
    public static void notifyThreadUpdated(long threadId) {
        ArrayList<ConversationListener> listeners;
        synchronized (LISTENERS) {
            listeners = (ArrayList<ConversationListener>) LISTENERS.clone();
        }
        for (ConversationListener l : listeners) {
            l.notifyChanged(threadId, 1000, 101);
        }
    }

    /**
     * select * relies on the threads column order matching the positions fillFromCursor reads.
     * Going through fromCursor means a cached instance for the id is refreshed and returned. An
     * unknown id gives null.
     */
    public static Conversation loadById(Context context, long id) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = String.format("select * from threads where _id = %d", id);
        Cursor cs = db.rawQuery(sql, null);
        Conversation conversation = null;
        if (cs.moveToNext()) {
            conversation = fromCursor(context, cs);
            cs.close();
        } else {
            cs.close();
        }
        return conversation;
    }

    /**
     * The number is trimmed and a blank one returns -1 without touching the database. Protocols 2,
     * 3, 4, 5, 6 and 12 are stored with read and seen 1; any other, such as 1, stores them as 0 so
     * the row counts as unread. status is always -1 and s_type 0. The result is the new row id, or
     * -1 when the insert fails.
     */
    public static long insertSms(Context context, String idIm, String body, String subject,
                                 String number, long date, long threadId, int messageProtocal, int messageStatus, int messageType, int subId) {
        long sms_id = -1;

        number = number.trim();
        if (number.length() == 0) {
            return sms_id;
        }
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        // A null id_im is stored as an empty string.
        if (null == idIm) {
            idIm = new String();
        } else if (null == subject) {
            subject = new String();
        }

        ContentValues values = new ContentValues();
        if (messageProtocal != 2 && messageProtocal != 5 && messageProtocal != 6
                && messageProtocal != 3 && messageProtocal != 4 && messageProtocal != 12) {
            values.put("read", 0);
            values.put("seen", 0);
        } else {
            values.put("read", 1);
            values.put("seen", 1);
        }

        values.put("date", date);
        values.put("subject", subject);
        values.put("address", number);
        // The body goes through encryptText here, on every path that inserts a row.
        values.put("body", SecureSmsStore.encryptText(context, body));
        values.put("status", -1);
        values.put("type", messageProtocal);
        values.put("thread_id", threadId);
        values.put("type2", messageStatus);
        values.put("type3", messageType);
        values.put("type4", subId);
        values.put("s_type", 0);
        values.put("id_im", idIm);
        sms_id = db.insert("sms", "body", values);

        return sms_id;
    }

    /**
     * Same as insertSms with subId 0, so type4 is 0.
     */
    public static long insertSmsPlain(Context context, String idIm, String body,
                                      String subject, String number, long date, long threadId, int messageProtocal, int messageStatus, int messageType) {
        return insertSms(context, idIm, body, subject, number, date,
                threadId, messageProtocal, messageStatus, messageType, 0);
    }

    /**
     * Takes the newest row of the thread by date and reads columns 11 and 4 of select * by
     * position, storing the date as a String. It returns null when the query throws
     * SQLiteException or the thread has no rows.
     */
    public static Map<String, Object> getLastSmsInfo(Context context, long threadId) {

        Map<String, Object> info = new HashMap<String, Object>();

        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = String.format("select * from sms where thread_id = %d order by date desc", threadId);
        Cursor cs = null;
        try {
            cs = db.rawQuery(sql, null);
        } catch (SQLiteException e) {
            return null;
        } catch (Exception e) {

        }
        if (cs.moveToNext()) {
            info.put("snippet", cs.getString(11));
            info.put("date", cs.getString(4));
            cs.close();
            return info;
        } else {
            cs.close();
            return null;
        }
    }

    /**
     * Picks threads with _id below 90000000 and type2 3, oldest first. The same cursor is first
     * handed to ConversationCache.loadFromCursor and then returned, so callers should move it to
     * the position they need before reading; the caller also closes it.
     */
    public static Cursor queryDraftThreads(Context context) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = new String();
        sql = String.format("select * from threads where _id < %d and type2 = %d order by date asc", 90000000L, 3);
        Cursor cs = db.rawQuery(sql, null);
        ConversationCache.loadFromCursor(context, cs);
        return cs;
    }

    /**
     * Returns every row of type 6 with columns _id, thread_id, address, body, status and date; the
     * caller must close it.
     */
    public static Cursor queryOutboxMessages(Context context) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = new String();
        sql = String.format("select _id,thread_id,address,body,status,date from sms where type = %d", 6);
        Cursor cs = db.rawQuery(sql, null);
        return cs;
    }

    /**
     * Same columns and type as queryOutboxMessages, limited to one thread and ordered by date
     * ascending.
     */
    public static Cursor queryOutboxForThread(Context context, long threadId) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = new String();
        sql = String.format("select _id,thread_id,address,body,status,date from sms where type = %d " + "and thread_id = %d order by date ASC", 6, threadId);
        Cursor cs = db.rawQuery(sql, null);
        return cs;
    }

    /**
     * Returns the thread id of the first row with that id_im. If the first query finds nothing, it
     * is run once more on the handle from a new getDatabase call. The retry cursor is closed in
     * the inner finally and the first one in the outer finally, including on the early returns; -1
     * means neither query found a row.
     */
    public static long findThreadIdByIdIm(Context context, String idIm) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = "select thread_id from sms where id_im = ?";
        String[] args = new String[]{String.valueOf(idIm)};
        Cursor cursor = db.rawQuery(sql, args);
        try {
            if (cursor.moveToNext()) {
                return cursor.getLong(0);
            }
            Cursor retryCursor = SecureSmsStore.getDatabase(context).rawQuery(sql, args);
            try {
                if (retryCursor.moveToNext()) {
                    return retryCursor.getLong(0);
                }
            } finally {
                retryCursor.close();
            }
        } finally {
            cursor.close();
        }
        return -1;
    }

    /**
     * Sends (1002, 1000) for the given thread to a copy of the listener list.
     */
    public static void notifyThreadRefreshed(long threadId) {
        ArrayList<ConversationListener> listeners;
        synchronized (LISTENERS) {
            listeners = (ArrayList<ConversationListener>) LISTENERS.clone();
        }
        for (ConversationListener l : listeners) {
            l.notifyChanged(threadId, 1002, 1000);
        }
    }

    /**
     * -1 stands for every thread here; the call is the same as notifyAllThreadsRefresh.
     */
    public static void notifyAllThreads() {
        ArrayList<ConversationListener> listeners;
        synchronized (LISTENERS) {
            listeners = (ArrayList<ConversationListener>) LISTENERS.clone();
        }
        for (ConversationListener l : listeners) {
            l.notifyChanged(-1, 1000, 1000);
        }
    }

    /**
     * The lookup result is sent as is, so listeners get -1 when no row has that id_im.
     */
    public static void notifyThreadForIdIm(Context context, String idIm) {
        long threadId = findThreadIdByIdIm(context, idIm);
        ArrayList<ConversationListener> listeners;
        synchronized (LISTENERS) {
            listeners = (ArrayList<ConversationListener>) LISTENERS.clone();
        }
        for (ConversationListener l : listeners) {
            l.notifyChanged(threadId, 1002, 102);
        }
    }

    /**
     * Each comma-separated address is formatted with NumberFormatter and the SIM info, then looked
     * up in canonical_addresses. A found row gives its column 0; a missing one is inserted and its
     * new id also stored in RecipientIdCache. Ids are joined by single spaces in input order: if a
     * exists as 3 and b is new and gets 8, "a,b" yields "3 8", and "a,a" yields "3 3".
     */
    public static String getCanonicalIds(Context context, String number) {
        new String();
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        StringBuffer canonical_address = new StringBuffer();
        String simInfo = ConfigDelegate.getSimInfo(context);
        String[] arrSendTo = number.split(",");
        int index = 0;
        for (String strSendOne : arrSendTo) {

            long canonicalized_id = -1;
            String str_id = "";
            str_id = NumberFormatter.formatNumber(simInfo, strSendOne);
            Cursor cs = db.rawQuery("select * from canonical_addresses where address = ?", new String[]{String.valueOf(str_id)});
            if (cs.moveToNext()) {
                canonicalized_id = cs.getInt(0);
                if (index != 0) {
                    canonical_address.append(' ');
                }
                canonical_address.append(canonicalized_id);
                index++;
                cs.close();
            } else {
                ContentValues values = new ContentValues();
                values.put("address", str_id);
                canonicalized_id = db.insert("canonical_addresses", "address", values);
                RecipientIdCache.put(canonicalized_id, str_id);
                if (index > 0) {
                    canonical_address.append(' ');
                }
                canonical_address.append(canonicalized_id);
                index++;
                cs.close();
            }
        }

        return canonical_address.toString();
    }

    /**
     * Matches the exact canonical string but only threads with type2 other than 0, so rows made by
     * getOrCreateThread, which store type2 0, never match. getCanonicalIds may insert canonical
     * rows even when no thread is found. The id is read with getInt; -1 means no match.
     */
    public static long findTypedThreadId(Context context, String strSendTo) {
        String sql = String.format("select * from threads where recipient_ids = '%s' and type2 != %d", getCanonicalIds(context, strSendTo), 0);
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        long threadId;
        if (cursor.getCount() == 0) {
            threadId = -1;
            cursor.close();
        } else {
            threadId = cursor.getInt(0);
            cursor.close();
        }
        return threadId;

    }

    /**
     * Exact match on the recipient id string, passed as a bound argument; null or empty returns -1
     * without a query.
     */
    public static long findThreadIdByRecipients(Context context, String recipientIds) {
        if (recipientIds == null || recipientIds.equals("")) {
            return -1;
        }
        long threadId = -1;
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = "select * from threads where recipient_ids = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{recipientIds});
        if (cursor == null) {
            return threadId;
        }
        try {
            if (cursor.moveToNext()) {
                threadId = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        return threadId;
    }


    /**
     * Finds the thread whose recipient_ids equals the trimmed tag, moves all its messages to
     * threadId, deletes that thread row and notifies it as updated. Then threadId is notified with
     * mode 0. When no thread matches, only that mode notification is sent.
     */
    public static void mergeRecipientThread(Context context, String strRecipientTag, long threadId) {
        String strRecipent = strRecipientTag.trim();
        if (strRecipent == null || strRecipent.length() == 0) {
            return;
        }
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = "select * from threads where recipient_ids = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{strRecipent});
        try {
            if (cursor.moveToNext()) {
                long threadIdOld = cursor.getCount() != 0 ? cursor.getLong(0) : -1;

                if (threadIdOld != -1) {
                    sql = String.format("update sms set thread_id = %d where thread_id = %d", threadId, threadIdOld);
                    db.execSQL(sql);
                    sql = String.format("delete from threads where _id = %d", threadIdOld);
                    db.execSQL(sql);
                    notifyThreadUpdated(threadIdOld);
                } else {
                    return;
                }
            }

        } finally {
            cursor.close();
        }
        notifyThreadMode(threadId, 0);
    }

    /**
     * Returns without change when either id is 0 or below, or when the platform provider reports
     * zero messages for threadIdMerge; a null cursor is not treated as empty. Then every row of
     * threadIdMain is moved into threadIdMerge and threadIdMain's row is deleted, so threadIdMerge
     * is the thread kept and is notified with the given mode.
     */
    public static void mergeThreadsWithMode(Context context, long threadIdMain, long threadIdMerge, int mode) {
        if (threadIdMain <= 0 || threadIdMerge <= 0) {
            return;
        }
        Cursor cursor = context.getContentResolver().query(
                Telephony.Sms.CONTENT_URI, new String[]{"COUNT(*)"}, "thread_id = " + threadIdMerge, null, null);
        boolean noMessages = cursor != null && cursor.moveToNext() && cursor.getLong(0) == 0;
        if (cursor != null) {
            cursor.close();
        }
        if (noMessages) {
            return;
        }
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = String.format("select * from threads where _id = %d", threadIdMain);
        Cursor cs = db.rawQuery(sql, null);

        try {
            if (cs.moveToNext()) {
                long threadIdOld = cs.getCount() != 0 ? cs.getLong(0) : -1;

                if (threadIdOld != -1) {
                    sql = String.format("update sms set thread_id = %d where thread_id = %d", threadIdMerge, threadIdOld);
                    db.execSQL(sql);
                    sql = String.format("delete from threads where _id = %d", threadIdOld);
                    db.execSQL(sql);
                    notifyThreadUpdated(threadIdOld);
                } else {
                    return;
                }
            }
        } finally {
            cs.close();
        }
        notifyThreadMode(threadIdMerge, mode);
    }

    /**
     * Same as mergeThreadsWithMode with mode 0.
     */
    public static void mergeThreads(Context context, long threadIdMain, long threadIdMerge) {
        mergeThreadsWithMode(context, threadIdMain, threadIdMerge, 0);
    }

    /**
     * The new id is one above the largest _id among threads with type2 other than 0; for example
     * 41 gives 42. The row gets message count 1, read 0 and the given type in type2, and listeners
     * are notified with the insert result, which is -1 if the insert failed.
     */
    public static long createThread(Context context, String body, String canonicalAddress, long date, int type) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        Cursor cs = db.rawQuery(String.format("select MAX(_id) from threads where type2 != %d", 0), null);
        long new1stValue = -1;
        try {
            if (cs.moveToNext()) {
                new1stValue = cs.getLong(0) + 1;
            }
        } finally {
            cs.close();
        }
        ContentValues values = new ContentValues();
        values.put("_id", new1stValue);
        values.put("date", date);
        values.put("message_count", 1);
        values.put("recipient_ids", canonicalAddress);
        values.put("snippet", body);
        values.put("read", 0);
        values.put("type", 0);
        values.put("type2", type);
        long value = db.insert("threads", "recipient_ids", values);
        notifyThread(value);
        return value;
    }

    /**
     * Finds or creates the thread for a fixed address string and inserts the e_assis_init_string
     * text as one row with subject "sms", protocol 1, status 1 and type 1. Protocol 1 stores read
     * and seen as 0, so the row starts unread.
     */
    public static void initAssistantThread(Context context) {
        String initText = context.getResources().getString(R.string.e_assis_init_string);
        long threadId = Conversation.getOrCreateThread(context, "+8600000000000", initText, 1, System.currentTimeMillis());
        insertSmsPlain(context, null, context.getResources().getString(R.string.e_assis_init_string), "sms", "+8600000000000", System.currentTimeMillis(), threadId, 1, 1, 1);
    }

    /**
     * Creates or finds only the thread row for this fixed address string; no message row is
     * inserted.
     */
    public static void initEmailThread(Context context) {
        String body = context.getResources().getString(R.string.e_email_init_string);
        getOrCreateThread(context, "+8600000000001", body, 1, System.currentTimeMillis());
    }

    /**
     * getCanonicalIds inserts the canonical row for the address if it is missing, and then every
     * thread with that id string is deleted; message rows are left alone.
     */
    public static void deleteEmailThread(Context context) {
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));

        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String sql = String.format("delete from threads where recipient_ids = '%s'", getCanonicalIds(context, "+8600000000001"));
        db.execSQL(sql);
    }

    /**
     * Unlike getCanonicalIds, this lookup never inserts a canonical row. It returns true only when
     * a thread's recipient_ids text equals that single id, which is the form getCanonicalIds
     * produces for one address. Both cursors are closed in finally blocks, including on the early
     * returns.
     */
    public static boolean hasEmailThread(Context context) {

        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        Cursor cursor = db.rawQuery(String.format("select * from canonical_addresses where address = '%s'", "+8600000000001"), null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    long recipient_id = cursor.getLong(0);
                    Cursor threadCursor = db.rawQuery(String.format("select * from threads where recipient_ids = '%s'", recipient_id), null);
                    if (threadCursor != null) {
                        try {
                            if (threadCursor.getCount() > 0) {
                                return true;
                            }
                        } finally {
                            threadCursor.close();
                        }
                    }
                } else {
                    return false;
                }
            } finally {
                cursor.close();
            }
        }
        return false;

    }

    /**
     * An empty id string from RecipientIdCache means no thread and returns -1. For a found thread,
     * date, message_count and snippet come from the extras "recent_time" (default -1),
     * "total_count" (default 0) and "recent_lable", spelled as read. The thread id is returned, or
     * -1 when nothing was updated.
     */
    public static long updateThreadFromIntent(Context context, Intent it) {
        long threadId = -1;
        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        String canonical = RecipientIdCache.getRecipientIds(context, "+8600000000001");
        if (!canonical.equals("")) {
            long foundThreadId = findThreadIdByRecipients(context, canonical);
            if (foundThreadId > 0) {
                long t = it.getLongExtra("recent_time", -1);
                String label = it.getStringExtra("recent_lable");
                long ttlCount = it.getIntExtra("total_count", 0);
                long unreadCount = it.getIntExtra("unread_count", 0);

                String sql = "update threads set date = ?,message_count = ?,snippet = ? where _id = ?";
                db.execSQL(sql, new Object[]{t, ttlCount, label, foundThreadId});
                threadId = foundThreadId;
            }
        }
        return threadId;
    }

    /**
     * Uses only the first recipient's number and the newest date and body of the current thread.
     * getOrCreateThread receives a message count one lower than the conversation's and that date.
     * All rows of the current thread then get the returned id, and listeners are notified with
     * mode 1000.
     */
    public static long moveToNewThread(Context context, ect.emessager.esms.conversation.Conversation ct) {

        long newThreadId = -1;
        long msgCount = ct.getMessageCount();
        String number = ct.getRecipients().get(0).getNumber();
        RecipientIdCache.getRecipientIds(context, number);
        long nearestThreadId = ct.getThreadId();
        String sql = String.format("select MAX(date),body from sms where thread_id = %d", nearestThreadId);

        new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        Cursor cs = db.rawQuery(sql, null);
        long nearestDate = -1;
        String body = null;
        try {
            if (cs.moveToNext()) {
                nearestDate = cs.getLong(0);
                body = cs.getString(1);
            } else {
                return newThreadId;
            }
        } finally {
            cs.close();
        }

        if (nearestDate != -1) {
            newThreadId = getOrCreateThread(context, number, body, msgCount - 1, nearestDate);
            sql = String.format("update sms set thread_id = %d where thread_id = %d", newThreadId, ct.getThreadId());
            db.execSQL(sql);
            notifyThread(newThreadId);
        } else {
            return newThreadId;
        }
        return newThreadId;
    }

    /**
     * Ids of 0 or below are ignored, so no listener sees them; code 102 goes with the given mode.
     */
    public static void notifyThreadChanged(long threadId, int mode) {
        if (threadId > 0) {
            ArrayList<ConversationListener> listeners;
            synchronized (LISTENERS) {
                listeners = (ArrayList<ConversationListener>) LISTENERS.clone();
            }
            for (ConversationListener l : listeners) {
                l.notifyChanged(threadId, mode, 102);
            }
        }
    }

    /**
     * Same guard and code as notifyThreadChanged, but calls notifyChangedAt so listeners also
     * receive the timestamp.
     */
    public static void notifyThreadChangedAt(long threadId, int mode, long timestamp) {
        if (threadId > 0) {
            ArrayList<ConversationListener> listeners;
            synchronized (LISTENERS) {
                listeners = (ArrayList<ConversationListener>) LISTENERS.clone();
            }
            for (ConversationListener l : listeners) {
                l.notifyChangedAt(threadId, mode, 102, timestamp);
            }
        }
    }

    /**
     * Sends -1 with (1000, 1000), the same call as notifyAllThreads.
     */
    public static void notifyAllThreadsRefresh() {
        ArrayList<ConversationListener> listeners;
        synchronized (LISTENERS) {
            listeners = (ArrayList<ConversationListener>) LISTENERS.clone();
        }
        for (ConversationListener l : listeners) {
            l.notifyChanged(-1, 1000, 1000);
        }
    }

    /**
     * Has no id guard, so -1 or 0 is passed on as is, with code 100.
     */
    public static void notifyThreadMode(long threadId, int mode) {
        ArrayList<ConversationListener> listeners;
        synchronized (LISTENERS) {
            listeners = (ArrayList<ConversationListener>) LISTENERS.clone();
        }
        for (ConversationListener l : listeners) {
            l.notifyChanged(threadId, mode, 100);
        }
    }

    /**
     * Same as notifyThreadMode with mode 1000.
     */
    public static void notifyThread(long threadId) {
        notifyThreadMode(threadId, 1000);
    }

    /**
     * One static worker shared by every caller; runInBackground only hands each Runnable to its
     * execute.
     */
    private static final BackgroundWorker WORKER = new BackgroundWorker();

    public static void runInBackground(Runnable r) {
        WORKER.execute(r);
    }


}
