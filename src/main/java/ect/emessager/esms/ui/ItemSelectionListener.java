/*
 * Callback that passes the selected ConversationAdapter to the listener.
 */
package ect.emessager.esms.ui;

public interface ItemSelectionListener {
    void onItemSelected(ConversationAdapter item);
}
