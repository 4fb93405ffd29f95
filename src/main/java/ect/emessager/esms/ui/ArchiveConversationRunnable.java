/*
 * Runnable that refreshes conversation state after a change to one conversation. It reloads the
 * conversation cache, starts a background load for the list, notifies secure-conversation
 * observers and updates the new-message indicator, in that order.
 */
package ect.emessager.esms.ui;

import com.ixvafen.SecureConversations;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.transaction.MessagingNotification;

class ArchiveConversationRunnable implements Runnable {
    final ConversationList conversationList;
    private final int flag;
    private final Conversation conversation;

    ArchiveConversationRunnable(ConversationList conversationList, int flag, Conversation conversation) {
        this.conversationList = conversationList;
        this.flag = flag;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        // A flag of zero or below skips marking the thread read, but the refresh steps below still
        // run.
        if (this.flag > 0) {
            SecureSmsStore.markConversationRead(this.conversation.getThreadId());
        }

        Conversation.reloadCache();
        Conversation.startBackgroundLoad(conversationList);
        SecureConversations.notifyChanged(conversationList);
        MessagingNotification.blockingUpdateNewMessageIndicator(conversationList, true, false);
    }
}
