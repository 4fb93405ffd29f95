/*
 * Handler tied to PrivateEntryPassword whose handleMessage only calls the base Handler method, so
 * messages sent to it cause no work here.
 */
package security.Setting.Activity;

import android.os.Handler;
import android.os.Message;

class PasswordMessageHandler extends Handler {
	final PrivateEntryPassword	owner;

	PasswordMessageHandler(final PrivateEntryPassword owner) {
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
