package ect.emessager.esms.ui;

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
        SecureContacts.save(moveListener.conversationList);
        if (result > 0) {
            SecureSmsStore.deleteThreadRecord(conversation.getThreadId());
        } else {
            SecureSmsStore.updateThreadRecord(conversation.getThreadId(), 1,System.currentTimeMillis());
        }
        SecureConversations.notifyChanged(moveListener.conversationList);
        MessagingNotification.updateNewMessageIndicator(moveListener.conversationList, true, false);
    }
}
