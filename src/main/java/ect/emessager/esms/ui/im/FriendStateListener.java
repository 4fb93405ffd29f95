package ect.emessager.esms.ui.im;

/**
 * Told when a friend's IM state changes: the friend's number, or "All".
 */
public interface FriendStateListener {
	void onFriendStateChanged(String number);
}
