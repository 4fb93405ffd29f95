/*
 * Runnable that asks the conversation list's adapter to redraw from its current data, the same
 * work AdapterRefreshRunnable does.
 */
package ect.emessager.esms.ui;

class ListRefreshRunnable implements Runnable {
    final ConversationList conversationList;
    ListRefreshRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        conversationList.adapter.notifyDataSetChanged();
    }
}
