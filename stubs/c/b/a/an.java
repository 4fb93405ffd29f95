package c.b.a;

import org.jivesoftware.smack.XMPPException;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's XMPPException. */
public class an extends XMPPException {
	public an(Throwable cause) {
		super(cause);
	}
}
