package ect.emessager.esms.ui.im;

import android.content.Context;

/**
 * Brings the friend list up to date with the phone's contacts: looks all of them up the first
 * time, after that only the contacts that changed.
 */
class SyncFriendsTask implements Runnable {
	private final ImSessionManager owner;
	private final Context context;

	SyncFriendsTask(ImSessionManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public void run() {
		if (owner.isSyncDone()) {
			owner.reconcileFriends(context);
		} else {
			owner.syncFriendsWithPhoneContacts(context);
			owner.setSyncDone(true);
		}
	}
}
