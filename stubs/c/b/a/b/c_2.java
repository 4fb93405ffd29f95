package c.b.a.b;

import org.jivesoftware.smack.filter.PacketIDFilter;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's PacketIDFilter. */
public class c_2 extends PacketIDFilter {
	public c_2(String packetId) {
		super(packetId);
	}
}
