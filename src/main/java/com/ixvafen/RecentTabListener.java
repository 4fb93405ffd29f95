/*
 * Maps the selected tab id to a ContactControl list type (recent 11, all 10, Register 13) and
 * rebinds the current tab's userlist to a new ContactControl adapter in multiple-choice mode.
 */
package com.ixvafen;

import android.util.Log;
import android.widget.TabHost;

import ect.emessager.esms.R;

class RecentTabListener implements TabHost.OnTabChangeListener {
	final ContactTabControl tabControl;

	RecentTabListener(ContactTabControl control) {
		this.tabControl = control;
	}

	public void onTabChanged(String tabId) {
		android.widget.ListView listView = (android.widget.ListView) this.tabControl.tabHost
				.getCurrentView().findViewById(R.id.userlist);

		if (tabId.equals("TAB_RECENTUSR")) {
			ContactControl.setListType(11);
		} else if (tabId.equals("TAB_ALLUSER")) {
			ContactControl.setListType(10);
		} else if (tabId.equals("TAB_Register")) {
			ContactControl.setListType(13);
		} else {
			// Unknown ids only log, and the list type stays unchanged before the rebind.
			Log.v("Wrong List Type!", "Wrong List Type!");
		}

		listView.setAdapter(ContactControl
				.createAdapter(listView.getContext()));
		listView.setChoiceMode(2);
	}
}
