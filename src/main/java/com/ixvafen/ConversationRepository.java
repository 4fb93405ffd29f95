package com.ixvafen;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The secure box's conversations (threads of ect-secure-info) held in memory, and the cursor of
 * its thread list, handed to the SecureStoreListeners each time it is read.
 */
public class ConversationRepository {
    private static final String[] COLUMNS = { "_id", "date", "message_count", "recipient_ids", "snippet",
            "snippet_cs", "read", "error", "has_attachment" };
    private static final ConversationRepository INSTANCE = new ConversationRepository();
    private static final Map<Long, Conversation> CONVERSATIONS = new LinkedHashMap<Long, Conversation>();
    private static Context context;

    public static ConversationRepository getInstance() {
        return INSTANCE;
    }

    /** Reads the secure box's threads, caches their conversations and tells the listeners. */
    public void loadConversations(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        Cursor threads = getCursor();
        while (threads.moveToNext()) {
            Conversation.getFromCursorCached(context, threads);
        }
        threads.moveToPosition(-1);
        for (SecureStoreListener l : new ArrayList<SecureStoreListener>(SecureSmsStore.listeners)) {
            l.onCursorLoaded(threads);
        }
    }

    public static Conversation findConversation(long threadId) {
        synchronized (CONVERSATIONS) {
            return CONVERSATIONS.get(threadId);
        }
    }

    public static Conversation findConversationFor(ContactList recipients) {
        synchronized (CONVERSATIONS) {
            for (Conversation c : CONVERSATIONS.values()) {
                if (recipients.equals(c.getRecipients())) {
                    return c;
                }
            }
        }
        return null;
    }

    public static void putConversation(Conversation conversation) {
        synchronized (CONVERSATIONS) {
            CONVERSATIONS.put(conversation.getThreadId(), conversation);
        }
    }

    public static void remove(long threadId) {
        synchronized (CONVERSATIONS) {
            CONVERSATIONS.remove(threadId);
        }
    }

    public static void clear() {
        synchronized (CONVERSATIONS) {
            CONVERSATIONS.clear();
        }
    }

    /** The secure box's threads, newest first (empty before the first load). */
    public static Cursor getCursor() {
        if (context == null) {
            return new MatrixCursor(COLUMNS);
        }
        return SecureSmsStore.getDatabase(context).query("threads", COLUMNS, null, null, null, null, "date desc");
    }

    public static void restore(Context ctx) {
        INSTANCE.loadConversations(ctx);
    }
}
