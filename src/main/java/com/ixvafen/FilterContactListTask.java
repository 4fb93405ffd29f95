/*
 * Main-thread step after the in-memory filter. With matches, a new adapter over contactList is
 * installed and the list is shown; with none, the empty view replaces the list. Either way, the
 * search progress dialog is dismissed if one was stored.
 */
package com.ixvafen;

import android.view.View;

class FilterContactListTask implements Runnable {
    final ContactSearchTask task;

    FilterContactListTask(ContactSearchTask searchTask) {
        this.task = searchTask;
    }

    public void run() {
		if (ContactControl.contactList.size() > 0) {
            task.activity.listView
                    .setAdapter(task.activity.createListAdapter(ContactControl.contactList));
            task.activity.listView.setVisibility(View.VISIBLE);
            task.activity.emptyView.setVisibility(View.GONE);
        } else {
            task.activity.emptyView.setVisibility(View.VISIBLE);
            task.activity.listView.setVisibility(View.GONE);
        }

        if (ContactControl.searchDialog != null)
            ContactControl.searchDialog.dismiss();
    }
}
