package ect.emessager.esms.ui.im;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the IM server which of the listed numbers (at most 100) are users; the answer comes as a
 * FRIEND_REGISTED message.
 */
class FriendInfoRequest extends c.b.a.c.d {
	private final List<c.b.a.c.q> items = new ArrayList<c.b.a.c.q>();

	void addItem(c.b.a.c.q item) {
		items.add(item);
	}

	@Override
	public String a() {
		StringBuilder xml = new StringBuilder("<query xmlns=\"jabber:iq:friends\">");
		for (c.b.a.c.q item : items) {
			xml.append(item.toXML());
		}
		return xml.append("</query>").toString();
	}
}
