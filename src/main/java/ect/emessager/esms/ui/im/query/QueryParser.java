/*
 * Smack provider that turns an incoming query element back into a QueryPacket by re-serialising
 * the parser events found inside it.
 */
package ect.emessager.esms.ui.im.query;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.provider.IQProvider;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryParser implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// 将query内的元素重新拼接为XML文本，直到query结束
		StringBuffer buffer = new StringBuffer();
		// The provider is entered on the query start tag, so the loop sees only the children and
		// text until the closing query tag.
		while (true) {
			int eventType = parser.next();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String startElement = parser.getName();
				// Only the element name is written, so attributes of inner elements are not
				// carried into the rebuilt XML.
				buffer.append("<" + startElement + ">");
				break;
			case XmlPullParser.END_TAG:
				String endElement = parser.getName();
				if ("query".equals(endElement)) {
					String attrs = buffer.toString().trim();
					return new QueryPacket(attrs);
				}
				buffer.append("</" + endElement + ">");
				break;
			case XmlPullParser.TEXT:
				String str = parser.getText();
				// getText returns unescaped text, so it is escaped again before being written back
				// into markup.
				buffer.append(StringUtils.escapeForXML(str));
				break;
			default:
				break;
			}
		}
	}
}
