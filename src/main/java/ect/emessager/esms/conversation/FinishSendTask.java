/*
 * When run, makes sure the conversation has a thread id and marks it read. If the id is valid it
 * notifies that thread through MessageNotifier; otherwise it has MmsSender update the thread.
 * Last, it calls MmsSender.finishSend with that id and the number.
 */
package ect.emessager.esms.conversation;

import com.ixvafen.MessageNotifier;

class FinishSendTask implements Runnable {
	final MmsSender mmsSender;
	private final Conversation conversation;
	private final String number;

	FinishSendTask(MmsSender mmsSender, Conversation conversation, String number) {
		this.mmsSender = mmsSender;
		this.conversation = conversation;
		this.number = number;
	}

	public void run() {
		long threadId = this.conversation.ensureThreadId();
		this.conversation.updateReadStatus(true);

		if (this.conversation.isThreadIdValid()) {
			MessageNotifier.notifyThread(threadId);
		} else {
			MmsSender.updateThread(this.mmsSender, threadId);
		}

		MmsSender.finishSend(this.mmsSender, threadId, this.number);
	}
}
