package c.b.a;

import org.jivesoftware.smack.PacketCollector;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's PacketCollector. */
public class p {
	private final PacketCollector collector;

	p(PacketCollector collector) {
		this.collector = collector;
	}

	public c.b.a.c.j a(long timeout) {
		return c.b.a.c.j.of(collector.nextResult(timeout));
	}

	public void a() {
		collector.cancel();
	}
}
