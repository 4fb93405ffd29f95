package c.b.a;

import org.jivesoftware.smack.SmackConfiguration;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's SmackConfiguration. */
public class al {
	public static int b() {
		return SmackConfiguration.getPacketReplyTimeout();
	}
}
