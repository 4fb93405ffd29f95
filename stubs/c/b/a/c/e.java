package c.b.a.c;

import org.jivesoftware.smack.packet.IQ;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's IQ.Type. */
public final class e {
	public static final e a = new e(IQ.Type.GET);
	public static final e b = new e(IQ.Type.SET);
	public static final e c = new e(IQ.Type.RESULT);
	public static final e d = new e(IQ.Type.ERROR);

	final IQ.Type type;

	private e(IQ.Type type) {
		this.type = type;
	}

	static e of(IQ.Type type) {
		return type == IQ.Type.GET ? a : type == IQ.Type.SET ? b : type == IQ.Type.RESULT ? c : d;
	}

	@Override
	public String toString() {
		return type.toString();
	}
}
