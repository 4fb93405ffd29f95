/*
 * When the popup's reply box is not empty, a click marks the shown message read, sends the typed
 * reply through the popup and refreshes notifications. An empty reply box makes the click do
 * nothing.
 */
package ect.emessager.esms.ui;

import android.content.ContentValues;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.ixvafen.MessageNotifier;

import ect.emessager.esms.transaction.MessagingNotification;

class PopupMarkReadClickListener implements View.OnClickListener {
    final Popup popup;

    PopupMarkReadClickListener(Popup paramPopup) {
        this.popup = paramPopup;
    }

    @Override
    public void onClick(View paramView) {
        boolean bool = popup.replyText.getText().toString().equals("");
        if (!bool) {
            MessageView localMessageView = (MessageView) Popup.viewFlipper.getCurrentView();
            long l = localMessageView.getSecureMessageId();
            Uri localUri = localMessageView.getMessageUri();
            // A positive secure id goes to MessageNotifier.markRead; otherwise the provider row at
            // the message URI gets read = 1. With no URI neither store is touched.
            if (l > 0L) {
                MessageNotifier.markRead(this.popup, l);
            } else if (localUri != null) {
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("read", Integer.valueOf(1));
                this.popup.getContentResolver().update(localUri, localContentValues, null, null);
            }
            PreferenceManager.getDefaultSharedPreferences(this.popup);
            this.popup.sendReply(null, null);
            MessagingNotification.startUpdate(this.popup, false, false);
        }
    }
}
