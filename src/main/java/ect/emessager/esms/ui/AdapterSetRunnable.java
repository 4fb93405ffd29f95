/*
 * Runnable that puts a new ConversationAdapter on the given cursor and installs it on the
 * conversation list, but only while the list is in message mode 1.
 */
package ect.emessager.esms.ui;

import android.database.Cursor;

class AdapterSetRunnable implements Runnable {
    final ConversationList conversationList;
    private final Cursor cursor;
    AdapterSetRunnable(ConversationList conversationList, Cursor cursor) {
        this.conversationList = conversationList;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // In any other mode the run does nothing, and the cursor is never attached to an adapter.
        if (ConversationList.getMessageMode() == 1) {
            conversationList.adapter = new ConversationAdapter(conversationList, cursor);
            conversationList.setListAdapter(conversationList.adapter);
        }
    }
}
