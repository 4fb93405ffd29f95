package ect.emessager.esms.ui.im;

import android.content.Context;

import ect.emessager.esms.disposal.Logger;

import org.jivesoftware.smack.ConnectionListener;

/**
 * Watches the XMPP connection: when it closes or fails the session is logged out, the listeners
 * are told, and a failed connection is logged in again up to the session's attempt limit.
 */
class XmppConnectionListener implements ConnectionListener {
	private final ImSessionManager owner;
	private final Context context;

	XmppConnectionListener(ImSessionManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public void connectionClosed() {
		lost();
	}

	public void connectionClosedOnError(Exception e) {
		Logger.info("connection closed on error " + e);
		lost();
		for (int attempt = 0; owner.isReconnectEnabled() && !owner.isLoggedIn()
				&& attempt < owner.getMaxAttempts(); attempt++) {
			owner.setReconnecting(true);
			owner.connectAndLogin(context);
		}
		owner.setReconnecting(false);
	}

	private void lost() {
		owner.setLoggedIn(false);
		owner.notifyConnectionLost();
		if (owner.connectionCallback != null) {
			owner.connectionCallback.onNext();
		}
	}

	public void reconnectingIn(int seconds) {
	}

	public void reconnectionSuccessful() {
	}

	public void reconnectionFailed(Exception e) {
	}
}
