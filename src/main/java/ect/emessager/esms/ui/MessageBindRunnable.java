/*
 * Binds the message in a MessageView to the popup. It copies the address, body, uri, row id and
 * type into popup fields, then sets secureFlag and the button labels: 1 offers decrypting and 0
 * offers plain reading. A null view changes nothing.
 */
package ect.emessager.esms.ui;

import android.view.View;

import ect.emessager.esms.R;

class MessageBindRunnable implements Runnable {
	private final MessageView messageView;
	final Popup popup;

	MessageBindRunnable(Popup paramPopup, MessageView paramMessageView) {
		this.popup = paramPopup;
		this.messageView = paramMessageView;
	}

	public void run() {
		if (this.messageView != null) {
			popup.smsSender = this.messageView.getAddress();
			popup.messageBody = this.messageView.getBody();
			popup.messageUri = this.messageView.getUri();
			popup.messageId = this.messageView.getRowId();
			popup.msgType = this.messageView.getMsgType();
			// Because && binds tighter than ||, this reads as: not secured and (unknown sender
			// with an encrypted body, or secure contacts enabled with secure type 1, or an
			// alternate-encrypted body, or a stored sender with secure display by default); or
			// else a valid string cached in bodyByTime for this id, which applies even to secured
			// views.
			if (!this.messageView.isSecured()
					&& (!com.ixvafen.SecureContacts
							.isStoredPhone(Popup.instance,
									this.messageView.getAddress())
					&& com.ixvafen.SecureSmsStore.isEncryptedText(popup.messageBody)
					|| com.ixvafen.SecureContacts.isContactsSecureEnabled(Popup.instance)
					&& com.ixvafen.SecureContacts
							.getSecureType(Popup.instance,
									this.messageView.getAddress()) == 1
					|| com.ixvafen.SecureSmsStore.isEncryptedCheckAlt(popup.messageBody)
					|| com.ixvafen.SecureContacts.isStoredPhone(
							Popup.instance, this.messageView.getAddress())
					&& com.ixvafen.SecureContacts
							.isDefaultShowSecureMessage(Popup.instance))
					|| popup.bodyByTime.get(popup.messageId) != null
					&& com.ect.common.StringUtil.isValidString((String) popup.bodyByTime.get(Long.valueOf(popup.messageId)))) {
				popup.secureFlag = 1;
				popup.readMsgButton.setText(popup.getResources().getString(
						R.string.decrypt_string));
				popup.holdMsgButton.setText(popup.getResources().getString(
						R.string.hold));
				popup.bottomPanel.setVisibility(View.VISIBLE);
				return;
			} else {
				popup.bottomPanel.setVisibility(View.VISIBLE);
				popup.secureFlag = 0;
				popup.readMsgButton.setText(popup.getResources().getString(
						R.string.read_message));
				popup.holdMsgButton.setText(popup.getResources().getString(
						R.string.hold));
			}
		}
	}
}
