package com.ixvafen;

import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * The conversations of the app's own message store by thread id, and the thread events of the
 * secure box, told to the store's ConversationListeners.
 */
public class ConversationCache {
    private static final Map<Long, Conversation> CACHE = new HashMap<Long, Conversation>();

    public static Conversation get(long threadId) {
        synchronized (CACHE) {
            return CACHE.get(threadId);
        }
    }

    /** Throws IllegalStateException when the thread is cached already. */
    public static void add(Conversation conversation) {
        synchronized (CACHE) {
            if (CACHE.containsKey(conversation.getId())) {
                throw new IllegalStateException("cache already contains thread " + conversation.getId());
            }
            CACHE.put(conversation.getId(), conversation);
        }
    }

    /** Caches (or refreshes) the conversation of every row; the cursor is left before its first row. */
    public static void loadFromCursor(Context context, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            Conversation.fromCursor(context, cursor);
        }
        cursor.moveToPosition(-1);
    }

    /** The secure thread of the number: found, or made with the given values. */
    public static long createSecureThread(Context context, String number, String snippet, long count, long date,
            int read) {
        return Conversation.getOrCreateThreadWithRead(context, number, snippet, count, date, read);
    }

    public static long createSecureThreadAt(Context context, String number, String snippet, long count, long date) {
        return Conversation.getOrCreateThread(context, number, snippet, count, date);
    }

    public static void addThread(long threadId) {
        Conversation.notifyThread(threadId);
    }

    public static void removeThread(long threadId) {
        synchronized (CACHE) {
            CACHE.remove(threadId);
        }
        Conversation.notifyThreadUpdated(threadId);
    }

    public static void refreshThread(long threadId) {
        Conversation.notifyThreadRefreshed(threadId);
    }

    public static void refreshAll() {
        Conversation.notifyAllThreads();
    }

    public static void notifyThread(long threadId, int mode) {
        Conversation.notifyThreadMode(threadId, mode);
    }

    public static void notifyNewThread(long threadId, int mode) {
        Conversation.notifyThreadMode(threadId, mode);
    }

    public static void touchThread(long threadId, int mode, long time) {
        Conversation.notifyThreadChangedAt(threadId, mode, time);
    }
}
