/*
 * Archives the message shown in Popup.viewFlipper. It cancels a notification, rewrites the secure
 * store record when the popup's sourceType is 2, then removes the shown view, or finishes the
 * popup if that view is the last one.
 */
package ect.emessager.esms.ui;

import android.view.View;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.transaction.MessagingNotification;

class PopupArchiveClickListener implements View.OnClickListener {
    final Popup popup;

    PopupArchiveClickListener(Popup paramPopup) {
        this.popup = paramPopup;
    }

    @Override
    public void onClick(View paramView) {
        MessageView localMessageView = (MessageView) Popup.viewFlipper.getCurrentView();
        long l = localMessageView.getSecureMessageId();
        // A positive secure id cancels notification 321; zero or a negative id cancels 123.
        if (l > 0L)
            MessagingNotification.cancelNotification(this.popup, 321);
        else
            MessagingNotification.cancelNotification(this.popup, 123);
        if (this.popup.sourceType == 2) {
            SecureSmsStore.updateSmsBody(Popup.instance, l, localMessageView.getMessageText());
            SecureSmsStore.updateSmsStype(Popup.instance, l, 0);
            int i = SecureSmsStore.getSmsType4(Popup.instance, l);
            // Bit 0x10 is cleared from the flags when it is set.
            if ((i & 0x10) == 16) {
                SecureSmsStore.updateSmsType4(Popup.instance, l, i & ~0x10);
            }
        }
        if (Popup.viewFlipper.getChildCount() == 1)
            this.popup.finish();
        else
            Popup.viewFlipper.removeCurrentView();
    }
}
