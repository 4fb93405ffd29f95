/*
 * Callback for code that reacts when the conversation list changes message mode; it receives the
 * new mode as an int.
 */
package ect.emessager.esms.ui;

public interface ConversationModeListener {

    void onModeChanged(int type);
}
