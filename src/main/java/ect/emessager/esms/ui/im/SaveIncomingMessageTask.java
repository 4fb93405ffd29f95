package ect.emessager.esms.ui.im;

import android.content.Context;

import com.ixvafen.MessageNotifier;
import com.ixvafen.SecureContacts;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.transaction.MessagingNotification;

/**
 * Stores a chat message from a number outside the address filter: a secure contact's in the
 * secure store, any other in the message store; then the new-message notice.
 */
class SaveIncomingMessageTask implements Runnable {
	private final String body;
	private final Context context;
	private final String number;
	private final String subject;
	private final String messageId;

	SaveIncomingMessageTask(ImSessionManager owner, String body, Context context, String number,
			Context notifyContext, String subject, String messageId) {
		this.body = body;
		this.context = context;
		this.number = number;
		this.subject = subject;
		this.messageId = messageId;
	}

	public void run() {
		if (SecureContacts.checkSecureNumber(context, number)) {
			SecureSmsStore.insertIncomingSms(context, System.currentTimeMillis(), number, subject, body, messageId,
					0, 1, 1, 0, 0, true);
		} else {
			MessageNotifier.insertReceivedMessage(context, messageId, body, "", number, System.currentTimeMillis(),
					1, 1, 0);
		}
		MessagingNotification.startUpdate(context, true, false);
	}
}
