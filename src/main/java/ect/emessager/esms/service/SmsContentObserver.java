/*
 * Starts an SMS sync on a new thread when the observed content changes and sync is enabled.
 */
package ect.emessager.esms.service;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import ect.emessager.esms.ui.im.IMManager;

public class SmsContentObserver extends ContentObserver {

	Context context;

	public SmsContentObserver(Handler handler, Context context) {
		super(handler);
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (IMManager.getInstance().isSmsSyncEnabled()) {
			// Clearing the flag before starting the thread makes further changes skip the sync
			// until something sets it back.
			IMManager.getInstance().setSmsSyncEnabled(false);
			new Thread(new SmsSyncTask(this)).start();
		}
		super.onChange(selfChange);
	}

}
