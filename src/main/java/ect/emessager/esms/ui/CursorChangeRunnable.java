/*
 * Runnable that closes the loading dialog, puts a freshly loaded cursor into the list adapter, and
 * asks the adapter to redraw.
 */
package ect.emessager.esms.ui;

import android.database.Cursor;

class CursorChangeRunnable implements Runnable {
    final ConversationList conversationList;
    private final Cursor cursor;
    CursorChangeRunnable(ConversationList conversationList, Cursor cursor) {
        this.conversationList = conversationList;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        conversationList.loadingDialog.cancel();
        // The count is read before the swap; a null cursor skips this and is passed to the adapter
        // as it is.
        if (cursor != null) {
            cursor.getCount();
        }
        conversationList.adapter.changeCursor(cursor);
        conversationList.adapter.notifyDataSetChanged();
    }
}
