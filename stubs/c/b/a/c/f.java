package c.b.a.c;

import org.jivesoftware.smack.packet.Message;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's Message. */
public class f extends Message implements j {

	public void a(i type) {
		setType(Message.Type.valueOf(type.name()));
	}

	public void e(String body) {
		setBody(body);
	}

	public void b(String subject) {
		setSubject(subject);
	}

	public String c() {
		return getSubject();
	}

	static f of(Message message) {
		f copy = new f();
		copy.setType(message.getType());
		copy.setSubject(message.getSubject());
		copy.setBody(message.getBody());
		copy.setThread(message.getThread());
		return copy;
	}
}
