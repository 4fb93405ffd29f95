package c.b.a.c;

import org.jivesoftware.smack.packet.RosterPacket;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's RosterPacket.Item. */
public class q extends RosterPacket.Item {
	public q(String jid, String name) {
		super(jid, name);
	}
}
