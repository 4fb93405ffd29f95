package ect.emessager.esms.ui.im;

import android.content.Context;

import com.ixvafen.MessageNotifier;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.ui.ConversationList;

/**
 * Stores a message sent over IM as an outbox row of its thread.
 */
class SaveSentMessageTask implements Runnable {
	private final Context context;
	private final String number;
	private final long threadId;
	private final String messageId;
	private final String body;
	private final String subject;
	private final int type;

	SaveSentMessageTask(ImSessionManager owner, Context context, String number, long threadId, String messageId,
			String body, String subject, int type) {
		this.context = context;
		this.number = number;
		this.threadId = threadId;
		this.messageId = messageId;
		this.body = body;
		this.subject = subject;
		this.type = type;
	}

	public void run() {
		if (ConversationList.getMessageMode() == 0) {
			MessageNotifier.insertTypedMessage(context, threadId, messageId, body, subject, number,
					System.currentTimeMillis(), 4, 1, 0, type, 0);
		} else {
			SecureSmsStore.insertSmsNow(context, number, subject, body, messageId, 4, 1, 0, type);
		}
	}
}
