package c.b.a;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's Chat. */
public class b_2 {
	private final Chat chat;

	b_2(Chat chat) {
		this.chat = chat;
	}

	public void a(c.b.a.c.f message) throws an {
		try {
			chat.sendMessage(message);
		} catch (XMPPException e) {
			throw new an(e);
		}
	}
}
