package ect.emessager.main.store;

/** Told the outcome of an activation code. */
public interface ConversationLoadListener {
	void onResult(boolean success);
}
