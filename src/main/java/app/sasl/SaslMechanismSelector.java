package app.sasl;

import java.util.Map;

public class SaslMechanismSelector {
	public SaslMechanismSelector() {
	}

	public c.a.a.a.a.b.c_2 createClient(String[] mechanisms,
			String authorizationId, String protocol, String serverName,
			Map<String, ?> props, c.a.a.a.a.a.a.b_2 callbackHandler) {
		for (String mechanism : mechanisms) {
			if ("PLAIN".equals(mechanism)) {
				return new c.a.b.a.a.a.a_2(authorizationId, callbackHandler);
			}
			if ("DIGEST-MD5".equals(mechanism)) {
				return com.b.a.a.b_2.a(authorizationId, protocol, serverName, props,
						callbackHandler);
			}
		}
		return null;
	}

	public String[] getMechanisms(Map<String, ?> props) {
		return new String[] { "PLAIN", "DIGEST-MD5" };
	}
}
