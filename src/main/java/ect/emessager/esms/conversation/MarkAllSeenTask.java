package ect.emessager.esms.conversation;

import android.content.Context;

/** Marks every SMS and MMS of the inboxes as seen. */
class MarkAllSeenTask implements Runnable {
	private final Context context;

	MarkAllSeenTask(Context context) {
		this.context = context;
	}

	public void run() {
		Conversation.markSmsSeen(context);
		Conversation.markMmsSeen(context);
	}
}
