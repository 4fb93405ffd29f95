package ect.emessager.esms.ui;

/**
 * Told when the compose screen has sent a message, so lists of recent contacts can reload.
 */
public interface ComposeMessageListener {
    void onDataSetChanged();
}
