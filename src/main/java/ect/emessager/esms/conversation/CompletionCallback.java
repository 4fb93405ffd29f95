package ect.emessager.esms.conversation;

/** Told when the conversation cache has been loaded in the background. */
public interface CompletionCallback {
	void onFinished();
}
