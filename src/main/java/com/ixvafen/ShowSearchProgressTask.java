/*
 * Main-thread task that shows an indeterminate, cancelable search dialog and stores it in
 * ContactControl.searchDialog, where the list update tasks dismiss it. If the window token is
 * gone, searchDialog is left unchanged.
 */
package com.ixvafen;

import android.app.ProgressDialog;
import android.view.WindowManager;

import ect.emessager.esms.R;

class ShowSearchProgressTask implements Runnable {
	final ContactSearchTask task;

	ShowSearchProgressTask(ContactSearchTask searchTask) {
		this.task = searchTask;
	}

	public void run() {
		if (task.activity != null) {		
			try {
				ContactControl.searchDialog = ProgressDialog.show(task.activity,
						task.activity.getResources().getString(R.string.search_text),
						task.activity.getResources().getString(R.string.searching_contact_text),
						true, true, new SearchCancelListener(this));
			} catch (WindowManager.BadTokenException e) {
				// 窗口已失效时不显示对话框
			}
		}

	}
}
