/*
 * Background follow-up for SecureMoveClickListener. It works like SecureConversationRunnable but
 * does not reload the contact cache. It reloads the secure contacts, then marks the thread read if
 * the move result is positive, or touches it with the current time otherwise. Last, it notifies
 * secure observers and updates the new-message indicator.
 */
package ect.emessager.esms.ui;

import com.ixvafen.ConversationCache;
import com.ixvafen.SecureContacts;
import com.ixvafen.SecureConversations;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.transaction.MessagingNotification;

class SecureMoveRunnable implements Runnable {
    final SecureMoveClickListener moveListener;
    private final int result;
    private final Conversation conversation;

    SecureMoveRunnable(SecureMoveClickListener moveListener, int result, Conversation conversation) {
        this.moveListener = moveListener;
        this.result = result;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        SecureContacts.loadContacts(moveListener.conversationList);
        if (result > 0) {
            SecureSmsStore.markConversationRead(conversation.getThreadId());
        } else {
            ConversationCache.touchThread(conversation.getThreadId(), 1,System.currentTimeMillis());
        }
        SecureConversations.notifyChanged(moveListener.conversationList);
        MessagingNotification.updateNewMessageIndicator(moveListener.conversationList, true, false);
    }
}
