package ect.emessager.esms.ui.im;

import ect.emessager.esms.ui.im.query.QueryParser;

/**
 * Asks the IM server for the account registered for this phone's IMSI: content is
 * "imsi|deviceId". The answer's user name, password and encrypt flag come back through the query
 * parser.
 */
class ImsiQueryIq extends c.b.a.c.d {
	static final String NAMESPACE = "jabber:iq:imsi";

	static {
		c.b.a.d.c_2.a().a("query", NAMESPACE, new QueryParser());
	}

	private String loginUrl;
	private String content;

	void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	void setContent(String content) {
		this.content = content;
	}

	@Override
	public String a() {
		return "<query xmlns=\"" + NAMESPACE + "\">" + FileTransferIq.element("content", content)
				+ FileTransferIq.element("loginUrl", loginUrl) + "</query>";
	}
}
