package loopback;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for the maker's IM server, which can't be had: a small XMPP server on the loopback
 * address (plain TCP, SASL PLAIN, bind and session). It knows the accounts given to
 * {@link #addAccount}, routes chat between them with MSG_RESP receipts (msgRecved when taken,
 * sended when the recipient confirmed, notSend for an unknown number), keeps messages for an
 * account that is off line, answers a friend lookup with a FRIEND_REGISTED message (number-Y for an
 * account, number-N for none) and a presence naming those on line, an IMSI query
 * with the account registered for that IMSI, and a jabber:iq:filetrans upload: its file id is the
 * file's URL on the HTTP stand-in, where the client posts the bytes; the upload's token names the
 * recipients and their message ids ("number,number|id,id"), who fetch the file after a FILE_TRANS
 * notice.
 */
public final class XmppStandIn {
	public static final int DEFAULT_PORT = 5222;
	public static final String DOMAIN = "loopback";

	private final ServerSocket server;
	private final HttpStandIn http;
	private Thread acceptThread;
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final Map<String, String> numbersByImsi = new ConcurrentHashMap<>();
	private final Map<String, Session> online = new ConcurrentHashMap<>();
	private final Map<String, List<String>> queued = new ConcurrentHashMap<>();
	private final Map<String, String> awaitingReceipt = new ConcurrentHashMap<>();
	private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

	private XmppStandIn(ServerSocket server, HttpStandIn http) {
		this.server = server;
		this.http = http;
	}

	/** Starts on the given port of 127.0.0.1 (0 takes a free one); file bytes go over the given HTTP stand-in. */
	public static XmppStandIn start(int port, HttpStandIn http) throws IOException {
		XmppStandIn standIn = new XmppStandIn(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), http);
		http.route("/im/file/", standIn::file);
		Thread accept = new Thread(standIn::accept, "xmpp-stand-in");
		accept.setDaemon(true);
		accept.start();
		standIn.acceptThread = accept;
		return standIn;
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
		// on some kernels a thread blocked in accept keeps the listening socket open after close:
		// one connection wakes it, and the port is shut once it has left
		try (Socket wake = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
			acceptThread.join(1000);
		} catch (IOException e) {
			// refused: the socket is shut already
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		for (Session session : online.values()) {
			session.socket.close();
		}
	}

	/** An account; the IMSI, if given, lets the registration query find it. */
	public XmppStandIn addAccount(String number, String password, String imsi) {
		passwords.put(number, password);
		if (imsi != null) {
			numbersByImsi.put(imsi, number);
		}
		return this;
	}

	/** A system message to every account on line. */
	public void broadcast(String text) {
		for (Session session : online.values()) {
			session.write("<message from='" + DOMAIN + "' to='" + session.user + "@" + DOMAIN + "'><body>"
					+ StringUtils.escapeForXML(text) + "</body></message>");
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				if (server.isClosed()) {
					socket.close();
					return;
				}
				Thread t = new Thread(() -> serve(new Session(socket)), "xmpp-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Session session) {
		try {
			XmlPullParser parser = new MXParser();
			parser.setInput(new InputStreamReader(session.socket.getInputStream(), StandardCharsets.UTF_8));
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("stream:stream")) {
					openStream(session);
				} else if (event == XmlPullParser.START_TAG) {
					handle(session, Node.read(parser));
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("stream:stream")) {
					break;
				}
			}
		} catch (Exception e) {
			// the client went away
		} finally {
			goOffline(session);
			try {
				session.socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	private void openStream(Session session) {
		String features = session.user == null
				? "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>"
				: "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>";
		session.write("<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' from='"
				+ DOMAIN + "' id='" + UUID.randomUUID() + "' version='1.0'><stream:features>" + features
				+ "</stream:features>");
	}

	private void handle(Session session, Node stanza) {
		if (stanza.name.equals("auth")) {
			String[] parts = new String(Base64.getDecoder().decode(stanza.text.trim()), StandardCharsets.UTF_8)
					.split("\u0000");
			if (parts.length == 3 && parts[2].equals(passwords.get(parts[1]))) {
				session.user = parts[1];
				session.write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
			} else {
				session.write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
			}
		} else if (stanza.name.equals("iq") && (session.user != null || isImsiQuery(stanza))) {
			iq(session, stanza);
		} else if (session.user == null) {
			session.write("</stream:stream>");
		} else if (stanza.name.equals("presence")) {
			presence(session, stanza);
		} else if (stanza.name.equals("message")) {
			message(session, stanza);
		}
	}

	/** The registration query comes before there is an account to log in with. */
	private static boolean isImsiQuery(Node iq) {
		return !iq.children.isEmpty() && "jabber:iq:imsi".equals(iq.children.get(0).attr("xmlns"));
	}

	private void iq(Session session, Node iq) {
		String id = iq.attr("id");
		Node child = iq.children.isEmpty() ? null : iq.children.get(0);
		if ("result".equals(iq.attr("type")) || "error".equals(iq.attr("type")) || child == null) {
			return;
		}
		String namespace = child.attr("xmlns");
		if (child.name.equals("bind")) {
			Node resource = child.child("resource");
			session.resource = resource == null ? "esms" : resource.text;
			online.put(session.user, session);
			result(session, id, "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + session.user + "@" + DOMAIN
					+ "/" + session.resource + "</jid></bind>");
		} else if (child.name.equals("session") || "jabber:iq:roster".equals(namespace)) {
			result(session, id, child.name.equals("session") ? "" : "<query xmlns='jabber:iq:roster'/>");
		} else if ("jabber:iq:friends".equals(namespace)) {
			lookUpFriends(session, id, child);
		} else if ("jabber:iq:imsi".equals(namespace)) {
			String imsi = child.child("content") == null ? "" : child.child("content").text.split("\\|")[0];
			String number = numbersByImsi.get(imsi);
			if (number == null) {
				error(session, id, "item-not-found");
			} else {
				result(session, id, "<query xmlns='jabber:iq:imsi'><userName>" + number + "</userName><password>"
						+ StringUtils.escapeForXML(passwords.get(number)) + "</password><encryptFlag>N</encryptFlag></query>");
			}
		} else if ("jabber:iq:filetrans".equals(namespace)) {
			fileTransfer(session, id, child);
		} else {
			error(session, id, "feature-not-implemented");
		}
	}

	private void lookUpFriends(Session session, String id, Node query) {
		StringBuilder states = new StringBuilder();
		StringBuilder onLine = new StringBuilder();
		for (Node item : query.children) {
			String number = item.attr("name");
			session.watched.add(number);
			boolean known = passwords.containsKey(number);
			boolean available = known && online.containsKey(number) && online.get(number).available;
			states.append(states.length() == 0 ? "" : ";").append(number).append('-').append(known ? "Y" : "N");
			if (available) {
				onLine.append(onLine.length() == 0 ? "" : ";").append(number).append('@').append(DOMAIN);
			}
		}
		result(session, id, "");
		session.write("<message from='" + DOMAIN + "' type='headline'><subject>FRIEND_REGISTED</subject><body>"
				+ states + "</body></message>");
		if (onLine.length() > 0) {
			session.write("<presence from='" + DOMAIN + "' to='" + session.user + "@" + DOMAIN + "'><status>online-m|"
					+ onLine + "</status></presence>");
		}
	}

	private void fileTransfer(Session session, String id, Node query) {
		String action = query.child("action") == null ? "" : query.child("action").text;
		if (action.equals("uploadBegin")) {
			Upload upload = new Upload();
			upload.sender = session.user;
			upload.name = text(query, "fileName");
			upload.time = text(query, "messageTime");
			String[] token = text(query, "token").split("\\|");
			for (int i = 0; token.length == 2 && i < token[0].split(",").length; i++) {
				upload.recipients.add(token[0].split(",")[i]);
				upload.messageIds.add(token[1].split(",")[i]);
			}
			upload.url = http.baseUrl() + "/im/file/" + UUID.randomUUID().toString().replace("-", "");
			uploads.put(upload.url, upload);
			result(session, id, "<query xmlns='jabber:iq:filetrans'><fileId>" + upload.url + "</fileId><fileName>"
					+ StringUtils.escapeForXML(upload.name) + "</fileName></query>");
			return;
		}
		Upload upload = uploads.get(text(query, "fileId"));
		if (!action.equals("uploadFinish") || upload == null || upload.bytes == null) {
			error(session, id, "item-not-found");
			return;
		}
		result(session, id, "");
		for (int i = 0; i < upload.recipients.size(); i++) {
			String messageId = upload.messageIds.get(i);
			awaitingReceipt.put(messageId, upload.sender);
			deliver(upload.recipients.get(i), "<message id='" + messageId + "' from='" + upload.sender + "@" + DOMAIN
					+ "' to='" + upload.recipients.get(i) + "@" + DOMAIN + "' type='headline'><subject>FILE_TRANS</subject><body>"
					+ StringUtils.escapeForXML(upload.sender + ";" + upload.name + ";" + upload.bytes.length + ";"
							+ upload.time + ";" + upload.mime + ";" + upload.url)
					+ "</body></message>");
		}
	}

	private void presence(Session session, Node presence) {
		Node status = presence.child("status");
		String text = status == null ? "" : status.text;
		String to = presence.attr("to");
		if (to != null && to.contains("@")) {
			deliver(to.substring(0, to.indexOf('@')), "<presence from='" + session.user + "@" + DOMAIN + "' to='" + to
					+ "'><status>" + StringUtils.escapeForXML(text) + "</status></presence>");
		} else if ("unavailable".equals(presence.attr("type"))) {
			goOffline(session);
		} else {
			session.available = true;
			announce(session.user, "on-line");
			List<String> waiting = queued.remove(session.user);
			if (waiting != null) {
				waiting.forEach(session::write);
			}
		}
	}

	private void message(Session session, Node message) {
		String id = message.attr("id");
		String to = message.attr("to") == null ? DOMAIN : message.attr("to");
		Node subject = message.child("subject");
		Node body = message.child("body");
		if (!to.contains("@")) {
			String sender = body != null && body.text.equals("msgRecved") ? awaitingReceipt.remove(id) : null;
			if (sender != null) {
				deliver(sender, response(id, "sended"));
			}
			return;
		}
		String number = to.substring(0, to.indexOf('@'));
		if (!passwords.containsKey(number)) {
			session.write(response(id, "notSend"));
			return;
		}
		session.write(response(id, "msgRecved"));
		awaitingReceipt.put(id, session.user);
		deliver(number, "<message id='" + id + "' from='" + session.user + "@" + DOMAIN + "' to='" + number + "@"
				+ DOMAIN + "' type='chat'>" + (subject == null ? "" : subject.xml()) + (body == null ? "" : body.xml())
				+ "</message>");
	}

	private static String response(String id, String state) {
		return "<message id='" + id + "' from='" + DOMAIN + "' type='headline'><subject>MSG_RESP</subject><body>"
				+ state + "</body></message>";
	}

	/** Sends to an account on line, or keeps the stanza until it comes on line. */
	private void deliver(String number, String xml) {
		Session session = online.get(number);
		if (session != null && session.available) {
			session.write(xml);
		} else {
			queued.computeIfAbsent(number, n -> new ArrayList<>()).add(xml);
		}
	}

	private void goOffline(Session session) {
		if (session.user != null && online.remove(session.user, session) && session.available) {
			announce(session.user, "off-line");
		}
		session.available = false;
	}

	private void announce(String number, String status) {
		for (Session watcher : online.values()) {
			if (watcher.available && watcher.watched.contains(number)) {
				watcher.write("<presence from='" + number + "@" + DOMAIN + "' to='" + watcher.user + "@" + DOMAIN
						+ "'" + (status.equals("off-line") ? " type='unavailable'" : "") + "><status>" + status
						+ "</status></presence>");
			}
		}
	}

	private static void result(Session session, String id, String child) {
		session.write("<iq type='result' id='" + id + "' from='" + DOMAIN + "'>" + child + "</iq>");
	}

	private static void error(Session session, String id, String condition) {
		session.write("<iq type='error' id='" + id + "' from='" + DOMAIN + "'><error type='cancel'><" + condition
				+ " xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
	}

	private static String text(Node parent, String name) {
		Node child = parent.child(name);
		return child == null ? "" : child.text;
	}

	/** The file channel: POST stores the bytes of an upload begun over XMPP, GET returns them. */
	private void file(HttpExchange exchange) throws IOException {
		Upload upload = uploads.get(http.baseUrl() + exchange.getRequestURI().getPath());
		if (upload == null) {
			HttpStandIn.reply(exchange, 404, "");
		} else if (exchange.getRequestMethod().equals("POST")) {
			String mime = exchange.getRequestHeaders().getFirst("Content-Type");
			upload.mime = mime == null ? "application/octet-stream" : mime;
			upload.bytes = HttpStandIn.readBody(exchange);
			HttpStandIn.reply(exchange, 200, "");
		} else if (upload.bytes == null) {
			HttpStandIn.reply(exchange, 404, "");
		} else {
			HttpStandIn.reply(exchange, 200, upload.bytes);
		}
	}

	private static final class Upload {
		String sender;
		String name;
		String time;
		String mime;
		String url;
		byte[] bytes;
		final List<String> recipients = new ArrayList<>();
		final List<String> messageIds = new ArrayList<>();
	}

	private static final class Session {
		final Socket socket;
		final Set<String> watched = ConcurrentHashMap.newKeySet();
		volatile String user;
		volatile String resource;
		volatile boolean available;

		Session(Socket socket) {
			this.socket = socket;
		}

		synchronized void write(String xml) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write(xml.getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				// the client went away; its reader ends the session
			}
		}
	}

	/** One element of a stanza, read whole. */
	private static final class Node {
		final String name;
		final Map<String, String> attributes = new HashMap<>();
		final List<Node> children = new ArrayList<>();
		String text = "";

		private Node(String name) {
			this.name = name;
		}

		static Node read(XmlPullParser parser) throws Exception {
			Node node = new Node(parser.getName());
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
			}
			StringBuilder text = new StringBuilder();
			for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					node.children.add(read(parser));
				} else if (event == XmlPullParser.TEXT) {
					text.append(parser.getText());
				}
			}
			node.text = text.toString();
			return node;
		}

		String attr(String name) {
			return attributes.get(name);
		}

		Node child(String name) {
			for (Node child : children) {
				if (child.name.equals(name)) {
					return child;
				}
			}
			return null;
		}

		String xml() {
			StringBuilder xml = new StringBuilder("<").append(name);
			attributes.forEach((k, v) -> xml.append(' ').append(k).append("='").append(StringUtils.escapeForXML(v)).append('\''));
			xml.append('>').append(StringUtils.escapeForXML(text));
			children.forEach(child -> xml.append(child.xml()));
			return xml.append("</").append(name).append('>').toString();
		}
	}

	/** For a run of the app: the default port, with the accounts of -Dim.accounts=number:password[:imsi],... */
	public static XmppStandIn install(HttpStandIn http) throws IOException {
		XmppStandIn standIn = start(DEFAULT_PORT, http);
		for (String account : System.getProperty("im.accounts", "").split(",")) {
			String[] parts = account.split(":");
			if (parts.length >= 2) {
				standIn.addAccount(parts[0], parts[1], parts.length > 2 ? parts[2] : null);
			}
		}
		System.out.println("XMPP stand-in on 127.0.0.1:" + standIn.port());
		return standIn;
	}
}
