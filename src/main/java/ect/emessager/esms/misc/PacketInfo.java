package ect.emessager.esms.misc;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The fields of one IM packet XML, read by SAX: the root element's from, type and id attributes
 * (id as the packet id), and each element's text under its name in lower case without '_' or '-'
 * (so &lt;packetId&gt;, &lt;packet_id&gt; and &lt;packetid&gt; all give getPacketId). Missing
 * fields read as null, as the callers test.
 */
public class PacketInfo extends DefaultHandler {
	private final Map<String, String> fields = new HashMap<String, String>();
	private final StringBuilder text = new StringBuilder();
	private boolean root = true;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (root) {
			root = false;
			for (String name : new String[] { "from", "type", "id" }) {
				if (attributes.getValue(name) != null) {
					fields.put(name.equals("id") ? "packetid" : name, attributes.getValue(name));
				}
			}
		}
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = (localName == null || localName.length() == 0 ? qName : localName);
		fields.put(name.toLowerCase(Locale.ROOT).replace("_", "").replace("-", ""), text.toString().trim());
		text.setLength(0);
	}

	private String get(String name) {
		return fields.get(name);
	}

	public String getType() { return get("type"); }
	public String getFrom() { return get("from"); }
	public String getBody() { return get("body"); }
	public String getSubject() { return get("subject"); }
	public String getPacketId() { return get("packetid"); }
	public String getDetail() { return get("detail"); }
	public String getFileId() { return get("fileid"); }
	public String getFileName() { return get("filename"); }
	public String getUserName() { return get("username"); }
	public String getPassword() { return get("password"); }
	public String getEncryptFlag() { return get("encryptflag"); }
}
