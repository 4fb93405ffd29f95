package ect.emessager.esms.service;

import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.IMManager;

/**
 * After a change of the phone book: the contact screens reload their list on their next resume and
 * the IM friends are synced again with the contacts at the next sync; then the observer may start
 * the next sync.
 */
class SmsSyncTask implements Runnable {
	final SmsContentObserver observer;

	SmsSyncTask(SmsContentObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		AppPrefs.markContactModified(observer.context);
		AppPrefs.setSyncFlag(observer.context, true);
		IMManager.getInstance().setSmsSyncEnabled(true);
	}
}
