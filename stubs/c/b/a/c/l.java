package c.b.a.c;

import org.jivesoftware.smack.packet.Presence;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's Presence. */
public class l extends Presence implements j {

	public l(n type) {
		super(Presence.Type.valueOf(type.name()));
	}

	public void a(String status) {
		setStatus(status);
	}

	public String c() {
		return getStatus();
	}

	public n a() {
		return n.valueOf(getType().name());
	}

	static l of(Presence presence) {
		l copy = new l(n.valueOf(presence.getType().name()));
		copy.setStatus(presence.getStatus());
		copy.setMode(presence.getMode());
		return copy;
	}
}
