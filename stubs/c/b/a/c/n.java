package c.b.a.c;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's Presence.Type. */
public enum n {
	available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error
}
