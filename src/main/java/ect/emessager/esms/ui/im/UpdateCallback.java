/*
 * Lets SoftUpdater report a finished check and an available network.
 */
package ect.emessager.esms.ui.im;

public interface UpdateCallback {
	void onFinished();	
	void onNetworkChanged();
}
