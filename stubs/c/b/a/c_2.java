package c.b.a;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.MessageListener;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's ChatManager. */
public class c_2 {
	private final ChatManager manager;

	c_2(ChatManager manager) {
		this.manager = manager;
	}

	public b_2 a(String jid, MessageListener listener) {
		return new b_2(manager.createChat(jid, listener));
	}
}
