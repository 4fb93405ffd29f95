package ect.emessager.esms.ui;

/**
 * Told when a popup message page is shown.
 */
public interface OnMessageViewListener {
    void onMessageViewReady(MessageView view);
}
