/*
 * Runnable that, when run, passes its conversation and text to MmsSender.sendText along with the
 * stored sender.
 */
package ect.emessager.esms.conversation;

class ResendTask implements Runnable {
	final MmsSender mmsSender;
	private final Conversation conversation;
	private final String text;

	ResendTask(MmsSender sender, Conversation conversation, String text) {
		this.mmsSender = sender;
		this.conversation = conversation;
		this.text = text;
	}

	public void run() {
		MmsSender.sendText(this.mmsSender, this.conversation, this.text);
	}
}
