/*
 * IQ packet whose child element is a jabber:iq:filetrans query wrapping the given inner XML
 * verbatim.
 */
package ect.emessager.esms.ui.im.query;

import org.jivesoftware.smack.packet.IQ;

public class QueryPacket extends IQ {
	private final String xml;

	public QueryPacket(String style) {
		this.xml = "<query xmlns=\"jabber:iq:filetrans\">" + style + "</query>";
	}

	@Override
	public String getChildElementXML() {
		return this.xml;
	}

}
