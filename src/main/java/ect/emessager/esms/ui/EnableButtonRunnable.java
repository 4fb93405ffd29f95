/*
 * Runnable that enables the conversation list's status button again, undoing
 * DisableButtonRunnable.
 */
package ect.emessager.esms.ui;

class EnableButtonRunnable implements Runnable {
    final ConversationList conversationList;
    EnableButtonRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        conversationList.statusButton.setEnabled(true);
    }
}
