package c.b.a.c;

import org.jivesoftware.smack.packet.IQ;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's IQ. */
public abstract class d extends IQ implements j {

	public abstract String a();

	@Override
	public String getChildElementXML() {
		return a();
	}

	public e f() {
		return e.of(getType());
	}

	public void a(e type) {
		setType(type.type);
	}

	static d of(final IQ iq) {
		d copy = new d() {
			@Override
			public String a() {
				return iq.getChildElementXML();
			}
		};
		copy.setType(iq.getType());
		return copy;
	}
}
