package com.ixvafen;

/** ConversationListener under the names the screens implement. */
public interface MessageListener extends ConversationListener {
    void onMessageAction(long threadId, int mode, int action);

    void onThreadUpdated(long threadId, int mode, int action, long time);

    default void notifyChanged(long threadId, int mode, int action) {
        onMessageAction(threadId, mode, action);
    }

    default void notifyChangedAt(long threadId, int mode, int action, long time) {
        onThreadUpdated(threadId, mode, action, time);
    }
}
