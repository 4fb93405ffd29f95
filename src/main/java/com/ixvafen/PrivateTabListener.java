/*
 * On a tab change, records the tab id in tabControl.currentTab, sets a list type and rebinds the
 * current tab's userlist with non-focusable items and choice mode 2, which is
 * CHOICE_MODE_MULTIPLE.
 */
package com.ixvafen;

import android.util.Log;
import android.widget.TabHost;

import ect.emessager.esms.R;

class PrivateTabListener implements TabHost.OnTabChangeListener {
	final ContactTabControl tabControl;

	PrivateTabListener(ContactTabControl control) {
		this.tabControl = control;
	}

	public void onTabChanged(String tabId) {
		android.widget.ListView listView = (android.widget.ListView) this.tabControl.tabHost
				.getCurrentView().findViewById(R.id.userlist);
		this.tabControl.currentTab = tabId;

		// The recent and all tabs use ContactControl types 11 and 10 and ContactControl's adapter.
		// The private tab uses ContactView type 0 and its own adapter, then returns early.
		if (tabId.equals("TAB_RECENTUSR")) {
			ContactControl.setListType(11);
		} else if (tabId.equals("TAB_ALLUSER")) {
			ContactControl.setListType(10);
		} else if (tabId.equals("TAB_PRIVATEUSR")) {
			ContactView
					.setListType(0);
			listView.setAdapter(ContactView
					.createAdapter(listView.getContext()));
			listView.setItemsCanFocus(false);
			listView.setChoiceMode(2);
			return;
		} else {
			// An unknown id logs and still rebinds a ContactControl adapter with the type
			// unchanged.
			Log.v("Wrong List Type!", "Wrong List Type!");
		}
		listView.setAdapter(ContactControl
				.createAdapter(listView.getContext()));
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(2);
	}
}
