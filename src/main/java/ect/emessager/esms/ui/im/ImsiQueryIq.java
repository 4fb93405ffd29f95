package ect.emessager.esms.ui.im;

import ect.emessager.esms.ui.im.query.QueryParser;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * Asks the IM server for the account registered for this phone's IMSI: content is
 * "imsi|deviceId". The answer's user name, password and encrypt flag come back through the query
 * parser.
 */
class ImsiQueryIq extends IQ {
	static final String NAMESPACE = "jabber:iq:imsi";

	static {
		ProviderManager.getInstance().addIQProvider("query", NAMESPACE, new QueryParser());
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
	public String getChildElementXML() {
		return "<query xmlns=\"" + NAMESPACE + "\">" + FileTransferIq.element("content", content)
				+ FileTransferIq.element("loginUrl", loginUrl) + "</query>";
	}
}
