/*
 * Handles the popup's next button. It cancels notification 321, then acts on the current
 * MessageView according to popup.secureFlag: 1 opens the decrypt dialog, 2 discards the view, and
 * any other value marks the message handled, discards it and refreshes conversations and
 * notifications. Discarding the flipper's last child finishes the popup instead.
 */
package ect.emessager.esms.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import ect.emessager.esms.transaction.MessagingNotification;

class PopupNextClickListener implements View.OnClickListener {
	final Popup popup;

	PopupNextClickListener(Popup paramPopup) {
		this.popup = paramPopup;
	}

	public void onClick(View paramView) {
		MessagingNotification.cancelNotification(this.popup, 321);
		MessageView localMessageView = (MessageView) Popup.viewFlipper.getCurrentView();
		long l = localMessageView.getMessageId();
		Uri localUri = localMessageView.getUri();
		// The dialog receives popup.messageBody rather than the body of localMessageView.
		if (this.popup.secureFlag == 1) {
			this.popup.showDecryptDialog(Popup.instance, this.popup.messageBody, localMessageView);
		} else if (this.popup.secureFlag == 2) {
			if (Popup.viewFlipper.getChildCount() == 1) {
				this.popup.finish();
			} else {
				Popup.viewFlipper.removeCurrentView();
			}
		} else {
			// A positive message id only clears the thread notification. Without one, the uri is
			// used to mark the row read, clear the notification by the uri's id and mark that
			// thread's conversation as not unread.
			if (l > 0L) {
				com.ixvafen.MessageNotifier.clearThreadNotification(this.popup, l);
			} else if (null != localUri) {
				ContentValues values = new ContentValues();
				values.put("read", Integer.valueOf(1));
				this.popup.getContentResolver().update(localUri, values, null, null);
				long l1 = ContentUris.parseId(localUri);
				com.ixvafen.MessageNotifier.clearThreadNotification(this.popup, l1);

				// Only the first row's thread_id is used, and the cursor is closed in finally even
				// if the conversation lookup throws.
				Cursor localObject = this.popup.getContentResolver().query(localUri, new String[]{"thread_id"}, null, null, null);
				if (localObject != null) {
					try {
						if (localObject.moveToNext()) {
							long l2 = localObject.getLong(0);
							ect.emessager.esms.conversation.Conversation.getConversationByIdAndType(Popup.instance, l2, 0, true).setUnread(false);
						}
					} finally {
						localObject.close();
					}
				}
			}
			if (Popup.viewFlipper.getChildCount() == 1) {
				this.popup.finish();
			} else {
				Popup.viewFlipper.removeCurrentView();
			}
			ect.emessager.esms.conversation.Conversation.getAllConversationsCursor(Popup.instance);
			MessagingNotification.startUpdate(this.popup, false, false);
		}
	}
}
