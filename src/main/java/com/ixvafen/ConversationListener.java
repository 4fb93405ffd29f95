package com.ixvafen;

/**
 * Told of changes in the app's own message stores: thread, mode and action (100 thread updated,
 * 101 thread deleted, 102 message changed, 1000 refresh), with the time where one is known.
 */
public interface ConversationListener {
    void notifyChanged(long threadId, int mode, int action);

    void notifyChangedAt(long threadId, int mode, int action, long time);
}
