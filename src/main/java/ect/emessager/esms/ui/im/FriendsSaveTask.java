/*
 * Saves a friend list to the database through MyFirendsSQLiteOption, then asks the owning
 * ImSessionManager to reload friends into memory; both steps use the static appContext.
 */
package ect.emessager.esms.ui.im;

import ect.emessager.esms.db.MyFirendsSQLiteOption;

import java.util.List;

class FriendsSaveTask implements Runnable {

    private final List friends;

    private final ImSessionManager owner;

    FriendsSaveTask(ImSessionManager manager, List list) {
	owner = manager;
	friends = list;
    }

    public void run() {
    	new MyFirendsSQLiteOption().saveFriends(ImSessionManager.appContext, friends);
		owner.loadFriendsToMemoryAsync(ImSessionManager.appContext);
    }

}
