package ect.emessager.esms.ui;

/**
 * Told when the popup flipper shows another message page.
 */
public interface ViewFlipperListener {
    void onCurrentViewChanged(MessageView view);
}
