/*
 * Posted to the main handler by ContactLoadTask. If the list view has a ContactSimpleAdapter, it
 * tells that adapter its data has changed.
 */
package com.ixvafen;

class ContactAdapterNotifyTask implements Runnable {
	final ContactLoadTask task;

	ContactAdapterNotifyTask(ContactLoadTask loadTask) {
		this.task = loadTask;
	}

	public void run() {
		if (task.activity.listView.getAdapter() != null)
			try {
				((ContactSimpleAdapter) task.activity.listView.getAdapter())
				        .notifyDataSetChanged();
			} catch (ClassCastException cce) {
				
			} catch (Exception e) {
				
			}
	}
}
