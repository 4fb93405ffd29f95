package ect.emessager.esms.ui.im;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.RosterPacket;

/**
 * Asks the IM server which of the listed numbers (at most 100) are users; the answer comes as a
 * FRIEND_REGISTED message.
 */
class FriendInfoRequest extends IQ {
	private final List<RosterPacket.Item> items = new ArrayList<RosterPacket.Item>();

	void addItem(RosterPacket.Item item) {
		items.add(item);
	}

	@Override
	public String getChildElementXML() {
		StringBuilder xml = new StringBuilder("<query xmlns=\"jabber:iq:friends\">");
		for (RosterPacket.Item item : items) {
			xml.append(item.toXML());
		}
		return xml.append("</query>").toString();
	}
}
