/*
 * Runnable that reads the "AIVE_3020" value through ConfigFileStore, writes it back through a new
 * store with the popup as context, then logs a softupdate trace.
 */
package ect.emessager.esms.ui;

class AppRecommendRunnable implements Runnable {
	final Popup popup;

	AppRecommendRunnable(Popup paramPopup) {
		this.popup = paramPopup;
	}

	public void run() {
		new ect.emessager.esms.disposal.ConfigFileStore().write(this.popup, "",ect.emessager.esms.disposal.ConfigFileStore.read(this.popup, "AIVE_3020"));
		ect.emessager.esms.disposal.Logger.log("softupdate", "getAppRecommendInfo L3");
	}
}
