/*
 * Background follow-up after a conversation is moved to the secure box. It reloads the contact
 * cache and the secure contacts, then either marks the thread read or touches it with the current
 * time. Finally it notifies secure-conversation observers and updates the new-message indicator.
 */
package ect.emessager.esms.ui;

import com.ixvafen.ConversationCache;
import com.ixvafen.SecureContacts;
import com.ixvafen.SecureConversations;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.conversation.ContactCache;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.transaction.MessagingNotification;

class SecureConversationRunnable implements Runnable {
    private final Conversation conversation;
    final SecureConversationClickListener secureListener;
    private final int result;

    SecureConversationRunnable(SecureConversationClickListener secureListener, int result, Conversation conversation) {
        this.secureListener = secureListener;
        this.result = result;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        ContactCache.init();
        ContactCache.reload(secureListener.conversationList);
        SecureContacts.loadContacts(secureListener.conversationList);
        // A positive move result marks the thread read in the secure store; zero or below instead
        // records a touch of the thread with the current time.
        if (this.result > 0) {
            SecureSmsStore.markConversationRead(this.conversation.getThreadId());
        } else {
            ConversationCache.touchThread(this.conversation.getThreadId(), 1,System.currentTimeMillis());
        }
        SecureConversations.notifyChanged(secureListener.conversationList);
        MessagingNotification.updateNewMessageIndicator(secureListener.conversationList, true, false);
    }
}
