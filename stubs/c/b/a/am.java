package c.b.a;

import java.io.IOException;
import java.util.HashMap;

import javax.security.sasl.SaslClient;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.sasl.SASLPlainMechanism;

/**
 * Stand-in for the obfuscated XMPP client library: Smack 3.2.1's XMPPConnection under the names the
 * IM code calls. PLAIN authentication takes its SASL client from the app's own app.sasl factory.
 */
public class am extends XMPPConnection {

	static {
		SASLAuthentication.registerSASLMechanism("PLAIN", Plain.class);
	}

	public am(j config) {
		super(config);
	}

	public void x() throws XMPPException {
		connect();
	}

	public boolean g() {
		return isConnected();
	}

	public void a(String user, String password) throws XMPPException {
		login(user, password);
	}

	public void a(boolean switchAccount) {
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
		disconnect();
	}

	public c_2 i() {
		return new c_2(getChatManager());
	}

	public String b() {
		return getServiceName();
	}

	public String e() {
		return getUser();
	}

	public void a(c.b.a.c.j packet) {
		sendPacket((Packet) packet);
	}

	public p a(PacketFilter filter) {
		return new p(createPacketCollector(filter));
	}

	public void a(ConnectionListener listener) {
		addConnectionListener(listener);
	}

	public void b(ConnectionListener listener) {
		removeConnectionListener(listener);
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
