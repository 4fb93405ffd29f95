/*
 * Runnable that cancels the conversation list's loading dialog, and only acts when the dialog is
 * currently showing.
 */
package ect.emessager.esms.ui;

class CancelProgressRunnable implements Runnable {
    final ConversationList conversationList;
    CancelProgressRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        if (conversationList.loadingDialog.isShowing()) {
            conversationList.loadingDialog.cancel();
        }
    }
}
