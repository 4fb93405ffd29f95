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
			popup.address = this.messageView.getAddress();
			popup.body = this.messageView.getBody();
			popup.uri = this.messageView.getUri();
			popup.messageId = this.messageView.getRowId();
			popup.msgType = this.messageView.getMsgType();
			if (!this.messageView.isSecured()
					&& (!com.ixvafen.SecureContacts
							.isStoredPhone(Popup.instance,
									this.messageView.getAddress())
					&& com.ixvafen.SecureSmsStore.isEncryptedText(popup.body)
					|| com.ixvafen.SecureContacts.isContactsSecureEnabled(Popup.instance)
					&& com.ixvafen.SecureContacts
							.getSecureType(Popup.instance,
									this.messageView.getAddress()) == 1
					|| com.ixvafen.SecureSmsStore.isEncryptedCheckAlt(popup.body)
					|| com.ixvafen.SecureContacts.isStoredPhone(
							Popup.instance, this.messageView.getAddress())
					&& com.ixvafen.SecureContacts
							.isDefaultShowSecureMessage(Popup.instance))
					|| popup.cache.get(popup.messageId) != null
					&& com.ect.common.StringUtil.isValidString((String) popup.cache.get(Long.valueOf(popup.messageId)))) {
				popup.mode = 1;
				popup.actionText.setText(popup.getResources().getString(
						R.string.decrypt_string));
				popup.holdText.setText(popup.getResources().getString(
						R.string.hold));
				popup.actionBar.setVisibility(View.VISIBLE);
				return;
			} else {
				popup.actionBar.setVisibility(View.VISIBLE);
				popup.mode = 0;
				popup.actionText.setText(popup.getResources().getString(
						R.string.read_message));
				popup.holdText.setText(popup.getResources().getString(
						R.string.hold));
			}
		}
	}
}
