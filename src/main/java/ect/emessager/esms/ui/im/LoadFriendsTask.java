package ect.emessager.esms.ui.im;

import android.content.Context;

/**
 * Loads the friend list into memory, once more if a reload was asked for meanwhile, then tells
 * the listeners.
 */
class LoadFriendsTask implements Runnable {
	private final ImSessionManager owner;
	private final Context context;

	LoadFriendsTask(ImSessionManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public void run() {
		boolean again = true;
		while (again) {
			owner.loadFriendsToMemory(context);
			synchronized (owner.loadLock) {
				again = ImSessionManager.reloadPending;
				ImSessionManager.reloadPending = false;
				owner.friendLoading = again;
			}
		}
		owner.setFriendsLoaded(true);
		owner.notifyFriendsChanged(context);
	}
}
