package ect.emessager.esms.ui;

/**
 * Delayed list update.
 */
class DelayRunnable implements Runnable {
    final ConversationList conversationList;

    DelayRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        conversationList.updateList();
    }
}
