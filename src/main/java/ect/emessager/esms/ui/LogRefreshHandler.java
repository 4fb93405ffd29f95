/*
 * Handler that passes each message's arg1 to manager.refresh, then runs the default Handler
 * processing.
 */
package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;

class LogRefreshHandler extends Handler {
	final MessageLogManager manager;

	LogRefreshHandler(MessageLogManager messagelogmanager) {
		super();
		manager = messagelogmanager;
	}

	@Override
	public void handleMessage(Message message) {
		manager.refresh(message.arg1);
		super.handleMessage(message);
	}
}
