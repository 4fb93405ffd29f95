package c.b.a.g;

import org.jivesoftware.smack.util.StringUtils;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's StringUtils. */
public class i {
	public static String e(String text) {
		return StringUtils.escapeForXML(text);
	}
}
