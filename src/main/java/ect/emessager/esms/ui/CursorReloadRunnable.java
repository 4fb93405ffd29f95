/*
 * Runnable that fetches the secure store's conversation cursor again and gives it to the list
 * adapter in place of the current one, so the rows show the latest secure data.
 */
package ect.emessager.esms.ui;

import android.database.Cursor;

import com.ixvafen.SecureSmsStore;

class CursorReloadRunnable implements Runnable {
    final ConversationList conversationList;
    CursorReloadRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        Cursor cursor = SecureSmsStore.getConversationCursor();
        conversationList.adapter.changeCursor(cursor);
    }
}
