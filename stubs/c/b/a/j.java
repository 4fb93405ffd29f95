package c.b.a;

import org.jivesoftware.smack.ConnectionConfiguration;

/**
 * Stand-in for the obfuscated XMPP client library: Smack 3.2.1's ConnectionConfiguration under the
 * names the IM code calls.
 */
public class j extends ConnectionConfiguration {

	public j(String host, int port) {
		super(host, port);
	}

	public void b(boolean on) {
		setSASLAuthenticationEnabled(on);
	}

	public void c(boolean on) {
		setCompressionEnabled(on);
	}

	public void d(boolean on) {
		setDebuggerEnabled(on);
	}

	public void e(boolean on) {
		setRosterLoadedAtLogin(on);
	}

	public void f(boolean on) {
		setSendPresence(on);
	}

	public void g(boolean on) {
		setReconnectionAllowed(on);
	}
}
