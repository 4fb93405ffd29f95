/*
 * On a tab change, maps the tab id to a ContactView list type (private 1, black 2, white 4) and
 * rebinds the current tab's userlist ListView to a new ContactView adapter.
 */
package com.ixvafen;

import android.util.Log;
import android.widget.TabHost;

import ect.emessager.esms.R;

class ListTabListener implements TabHost.OnTabChangeListener {
	final ContactTabControl tabControl;

	ListTabListener(ContactTabControl control) {
		this.tabControl = control;
	}

	public void onTabChanged(String tabId) {
		android.widget.ListView listView = (android.widget.ListView) this.tabControl.tabHost
				.getCurrentView().findViewById(R.id.userlist);

		if (tabId.equals("TAB_PRIVATELIST")) {
			ContactView
					.setListType(1);
		} else if (tabId.equals("TAB_BLACKLIST")) {
			ContactView
					.setListType(2);
		} else if (tabId.equals("TAB_WHITELIST")) {
			ContactView
					.setListType(4);
		} else {
			// An unknown tab id only logs, and the list type is left as it was before the adapter
			// is rebuilt.
			Log.v("Wrong List Type!", "Wrong List Type!");
		}

		listView.setAdapter(ContactView
				.createAdapter(listView.getContext()));
	}
}
