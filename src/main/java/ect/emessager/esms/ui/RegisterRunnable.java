/*
 * Runnable that starts IMConnectionService from the article activity with the extra "type" set to
 * "register".
 */
package ect.emessager.esms.ui;

import android.content.Intent;

import ect.emessager.esms.ui.im.IMConnectionService;

class RegisterRunnable implements Runnable {
	final ArticleActivity activity;

	RegisterRunnable(ArticleActivity articleactivity) {
		super();
		activity = articleactivity;
	}

	@Override
	public void run() {
		Intent intenttoservice = new Intent(activity, IMConnectionService.class);
		intenttoservice.putExtra("type", "register");
		activity.startService(intenttoservice);
	}
}
