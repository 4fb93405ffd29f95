/*
 * Runnable that disables the conversation list's status button; EnableButtonRunnable turns it back
 * on.
 */
package ect.emessager.esms.ui;

class DisableButtonRunnable implements Runnable {
    final ConversationList conversationList;

    DisableButtonRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        conversationList.statusButton.setEnabled(false);
    }
}
