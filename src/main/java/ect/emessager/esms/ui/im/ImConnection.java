package ect.emessager.esms.ui.im;

import java.io.IOException;
import java.util.HashMap;

import javax.security.sasl.SaslClient;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.sasl.SASLPlainMechanism;

/**
 * The connection to the IM server: PLAIN authentication takes its SASL client from the app's own
 * app.sasl factory.
 */
class ImConnection extends XMPPConnection {
	static {
		SASLAuthentication.registerSASLMechanism("PLAIN", Plain.class);
	}

	ImConnection(ConnectionConfiguration config) {
		super(config);
	}

	@Override
	public void disconnect() {
		// Smack 3.2.1's writer can miss its wake-up on disconnect, so the end of the stream is never
		// sent, the server keeps the socket open and closing the reader waits for ever: the socket of
		// this connection is closed after a grace period, which ends that wait.
		try {
			java.lang.reflect.Field field = XMPPConnection.class.getDeclaredField("socket");
			field.setAccessible(true);
			final java.net.Socket open = (java.net.Socket) field.get(this);
			if (open != null) {
				Thread closer = new Thread(() -> {
					try {
						Thread.sleep(2000);
						open.close();
					} catch (Exception e) {
						// closed already
					}
				}, "xmpp-close");
				closer.setDaemon(true);
				closer.start();
			}
		} catch (ReflectiveOperationException e) {
			// the library's layout differs: disconnect as it is
		}
		super.disconnect();
	}

	/** SASL PLAIN whose client comes from app.sasl.SaslFactory. */
	public static class Plain extends SASLPlainMechanism {
		public Plain(SASLAuthentication authentication) {
			super(authentication);
		}

		@Override
		public void authenticate(String username, String host, String password) throws IOException, XMPPException {
			authenticationId = username;
			this.password = password;
			hostname = host;
			sc = (SaslClient) app.sasl.SaslFactory.createClient(new String[] { getName() }, username, "xmpp", host,
					new HashMap<String, Object>(), this::handle);
			authenticate();
		}
	}
}
