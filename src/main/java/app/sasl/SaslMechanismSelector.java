package app.sasl;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

public class SaslMechanismSelector {
	public SaslMechanismSelector() {
	}

	public SaslClient createClient(String[] mechanisms,
			String authorizationId, String protocol, String serverName,
			Map<String, ?> props, CallbackHandler callbackHandler)
			throws SaslException {
		for (String mechanism : mechanisms) {
			if ("PLAIN".equals(mechanism)) {
				return Sasl.createSaslClient(new String[] { mechanism }, authorizationId,
						"xmpp", "", null, callbackHandler);
			}
			if ("DIGEST-MD5".equals(mechanism)) {
				return Sasl.createSaslClient(new String[] { mechanism }, authorizationId,
						protocol, serverName, props,
						callbackHandler);
			}
		}
		return null;
	}

	public String[] getMechanisms(Map<String, ?> props) {
		return new String[] { "PLAIN", "DIGEST-MD5" };
	}
}
