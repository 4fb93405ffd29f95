/*
 * Runnable that makes the conversation list's current adapter redraw its rows from the data it
 * already holds, without swapping cursors.
 */
package ect.emessager.esms.ui;

class AdapterRefreshRunnable implements Runnable {
    final ConversationList conversationList;
    AdapterRefreshRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        conversationList.adapter.notifyDataSetChanged();
    }
}
