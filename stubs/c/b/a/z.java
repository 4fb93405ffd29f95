package c.b.a;

/** Stand-in for the obfuscated XMPP client library: the roster (Smack 3.2.1's Roster); the IM code only holds the field. */
public class z {
}
