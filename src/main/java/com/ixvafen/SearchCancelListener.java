/*
 * Cancelling the search progress dialog sets searchCancelled, which ContactSearchTask checks
 * before each row so it can stop early.
 */
package com.ixvafen;

import android.content.DialogInterface;

class SearchCancelListener implements DialogInterface.OnCancelListener {
	final ShowSearchProgressTask task;

	SearchCancelListener(ShowSearchProgressTask progressTask) {
		this.task = progressTask;
	}

	public void onCancel(DialogInterface dialog) {
		ContactControl.searchCancelled = true;
	}
}
