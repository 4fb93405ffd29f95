/*
 * Runnable that reloads contactManager and then ContactView's lists, only for action types 3 and
 * 4. Other types do nothing.
 */
package com.ixvafen;

class ContactViewRefresher implements Runnable {
	final ContactView contactView;
	private final int actionType;

	ContactViewRefresher(ContactView view, int type) {
		this.contactView = view;
		this.actionType = type;
	}

	public void run() {
		if (3 == actionType || 4 == actionType) {
			ContactView.contactManager.reload();
			this.contactView.loadLists();
		}
	}
}
