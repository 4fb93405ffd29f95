package ect.emessager.esms.ui;

/**
 * The adapter reports changed content; the list is queried again.
 */
class ThreadSelectionListener implements ItemSelectionListener {
    final ConversationList conversationList;

    ThreadSelectionListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onItemSelected(ConversationAdapter adapter) {
        conversationList.refresh();
    }
}
