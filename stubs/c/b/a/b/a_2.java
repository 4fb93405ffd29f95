package c.b.a.b;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's AndFilter. */
public class a_2 extends AndFilter {
	public a_2(PacketFilter first, PacketFilter second) {
		super(first, second);
	}
}
