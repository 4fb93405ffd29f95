package ect.emessager.esms.ui.im.query;

import c.b.a.c.d;

public class QueryPacket extends d {
	private final String xml;

	public QueryPacket(String style) {
		this.xml = "<query xmlns=\"jabber:iq:filetrans\">" + style + "</query>";
	}

	@Override
	public String a() {
		return this.xml;
	}

}
