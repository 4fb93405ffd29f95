package c.b.a.c;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * Stand-in for the obfuscated XMPP client library: Smack 3.2.1's Packet under the names the IM code
 * calls. Each packet class of this package extends its Smack class and takes these members from here.
 */
public interface j {

	default String b() {
		return ((Packet) this).toXML();
	}

	default void i(String id) {
		((Packet) this).setPacketID(id);
	}

	default String j() {
		return ((Packet) this).getPacketID();
	}

	default void j(String to) {
		((Packet) this).setTo(to);
	}

	default String k() {
		return ((Packet) this).getTo();
	}

	default void k(String from) {
		((Packet) this).setFrom(from);
	}

	default String l() {
		return ((Packet) this).getFrom();
	}

	/** A packet that Smack read from the stream, under this package's class of its kind. */
	static j of(Packet packet) {
		if (packet == null || packet instanceof j) {
			return (j) packet;
		}
		Packet copy = packet instanceof Message ? f.of((Message) packet)
				: packet instanceof Presence ? l.of((Presence) packet) : d.of((IQ) packet);
		copy.setPacketID(packet.getPacketID());
		copy.setTo(packet.getTo());
		copy.setFrom(packet.getFrom());
		copy.setError(packet.getError());
		for (org.jivesoftware.smack.packet.PacketExtension extension : packet.getExtensions()) {
			copy.addExtension(extension);
		}
		return (j) copy;
	}
}
