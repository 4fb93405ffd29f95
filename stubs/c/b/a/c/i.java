package c.b.a.c;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's Message.Type. */
public enum i {
	normal, chat, groupchat, headline, error
}
