package ect.emessager.esms.ui;

class RefreshRunnable implements Runnable {
    final ConversationList conversationList;

    RefreshRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        conversationList.refresh();
    }
}
