package c.b.a.d;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's IQProvider. */
public interface a_2 extends IQProvider {

	c.b.a.c.d a(XmlPullParser parser) throws Exception;

	@Override
	default IQ parseIQ(XmlPullParser parser) throws Exception {
		return a(parser);
	}
}
