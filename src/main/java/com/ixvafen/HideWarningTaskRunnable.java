package com.ixvafen;

import android.view.View;

/**
 * Runnable type used to hide the warning view.
 *
 */
class HideWarningTaskRunnable implements Runnable{
	final ContactControl owner;
	
	HideWarningTaskRunnable(ContactControl ctx) {owner=ctx;}

	/**
	 * Same effect as HideWarningRunnable, and like it must be posted to the UI thread.
	 */
	public void run(){
		owner.selectionPanel.setVisibility(View.GONE);
	}
}
