package ect.emessager.esms.conversation;

/**
 * Callback that receives a sign result code and its description.
 */
public interface SignListener {
	void onSignResult(int result, String description);
}
