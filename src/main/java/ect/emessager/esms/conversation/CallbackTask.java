/*
 * Runnable whose run only calls ApplicationSettingDialog.refresh().
 */
package ect.emessager.esms.conversation;

class CallbackTask implements Runnable {
	public void run() {
		ApplicationSettingDialog.refresh();
	}
}
