package ect.emessager.esms.ui.im;

import android.content.Context;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * After login: binds the session, hands incoming messages and presences to the session, sends
 * what waited for the connection, and brings the friend list up to date.
 */
class PostLoginTask implements Runnable {
	private final ImSessionManager owner;
	private final Context context;

	PostLoginTask(ImSessionManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public void run() {
		owner.bindSession(context);
		owner.xmppConnection.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				owner.onMessagePacket(packet);
			}
		}, new PacketTypeFilter(Message.class));
		owner.xmppConnection.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				owner.onPresencePacket((Presence) packet);
			}
		}, new PacketTypeFilter(Presence.class));
		owner.resendPendingMessages(context);
		owner.syncSimContacts(context);
		owner.loadFriendsToMemory(context);
		owner.searchUnknownFriends(context);
	}
}
