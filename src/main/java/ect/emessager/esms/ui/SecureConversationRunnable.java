package ect.emessager.esms.ui;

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
        SecureContacts.save(secureListener.conversationList);
        if (this.result > 0) {
            SecureSmsStore.deleteThreadRecord(this.conversation.getThreadId());
        } else {
            SecureSmsStore.updateThreadRecord(this.conversation.getThreadId(), 1,System.currentTimeMillis());
        }
        SecureConversations.notifyChanged(secureListener.conversationList);
        MessagingNotification.updateNewMessageIndicator(secureListener.conversationList, true, false);
    }
}
