package ect.emessager.esms.ui;

/**
 * Started when the IM friend states change; the list is redrawn on the UI thread.
 */
class ConversationRefresher implements Runnable {
    final ConversationList conversationList;

    ConversationRefresher(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        conversationList.runOnUiThread(new RepeatRefreshRunnable(this));
    }
}
