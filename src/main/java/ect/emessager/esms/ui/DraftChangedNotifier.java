/*
 * Runnable that reports a draft change for one thread. It writes a debug line when verbose logging
 * is on, then makes the adapter redraw its rows without running a new query.
 */
package ect.emessager.esms.ui;

import android.util.Log;

class DraftChangedNotifier implements Runnable {
    final ConversationList conversationList;
    private final boolean hasDraft;
    private final long threadId;

    DraftChangedNotifier(ConversationList conversationList, long threadId, boolean hasDraft) {
        this.conversationList = conversationList;
        this.threadId = threadId;
        this.hasDraft = hasDraft;
    }

    @Override
    public void run() {
        // Level 2 is Log.VERBOSE, so the message is built only when Mms:app logs at that level.
        if (Log.isLoggable("Mms:app", 2)) {
            ConversationList.callLogDebug(conversationList, "onDraftChanged: threadId=" + threadId + ", hasDraft=" + hasDraft);
        }

        conversationList.adapter.notifyDataSetChanged();
    }
}
