package c.b.a.b;

import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

/**
 * Stand-in for the obfuscated XMPP client library: Smack 3.2.1's PacketTypeFilter. A packet class of
 * c.b.a.c filters on its Smack class, whose instances the stream yields.
 */
public class d extends PacketTypeFilter {
	public d(Class<?> type) {
		super(type == c.b.a.c.d.class ? IQ.class : type == c.b.a.c.f.class ? Message.class
				: type == c.b.a.c.l.class ? Presence.class : type);
	}
}
