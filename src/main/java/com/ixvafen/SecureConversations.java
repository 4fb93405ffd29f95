package com.ixvafen;

import android.content.Context;
import android.database.Cursor;

import ect.emessager.esms.conversation.Conversation;

/** SecureSmsStore's secure-box thread list under the names the conversation list uses. */
public class SecureConversations {
    /** Moves the conversation's messages into the secure box; the count of threads removed. */
    public static int moveToSecure(Context context, Conversation conversation) {
        return SecureSmsStore.deleteThread(context, conversation);
    }

    public static void notifyChanged(Context context) {
        SecureSmsStore.refreshThreads(context);
    }

    public static Cursor getConversationCursor() {
        return SecureSmsStore.getConversationCursor();
    }

    public static void restoreConversations(Context context) {
        SecureSmsStore.restoreConversations(context);
    }
}
