/*
 * Background loader: it loads AddressFilter, fills contactList and, if the list is non-empty,
 * posts an adapter notify. It then loads again while reloadRequested keeps being set, posting a
 * list refresh each pass.
 */
package com.ixvafen;

import ect.emessager.esms.conversation.AddressFilter;

class ContactLoadTask implements Runnable {
	final ContactControl activity;

	ContactLoadTask(ContactControl parent) {
		this.activity = parent;
	}

	public void run() {				
		AddressFilter.loadAll();
		ContactControl.fillContactList();		
		if ((ContactControl.contactList != null) && (ContactControl.contactList.size() != 0)) {
            activity.mainHandler.post(new ContactAdapterNotifyTask(this));
            // The flag is cleared before each load, so a request set during that load causes
            // another pass. An empty list returns early and leaves reloadRunning unchanged.
            while (ContactControl.reloadRequested) {
                ContactControl.reloadRequested = false;
				AddressFilter.loadAll();
                if ((ContactControl.contactList == null) || (ContactControl.contactList.size() == 0)) {
                    return;
                }
                activity.mainHandler.post(new ListRefreshRunnable(this));
            }
            ContactControl.reloadRunning = false;
        }
    }
}
