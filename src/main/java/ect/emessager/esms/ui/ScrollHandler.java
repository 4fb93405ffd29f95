package ect.emessager.esms.ui;

import android.os.Handler;

/**
 * Handler of the conversation list's scroll work; it is given no messages.
 */
class ScrollHandler extends Handler {
    final ConversationList conversationList;

    ScrollHandler(ConversationList conversationList) {
        this.conversationList = conversationList;
    }
}
