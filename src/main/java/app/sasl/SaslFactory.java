package app.sasl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

public class SaslFactory {

	public static Enumeration<SaslMechanismSelector> keysOfFactories() {
		final Hashtable<SaslMechanismSelector, Object> saslMechList = new Hashtable();
		saslMechList.put(new SaslMechanismSelector(), new Object());
		return saslMechList.keys();
	}

	/**
	 * Creates a SASL client if any of the requested mechanisms is supported,
	 * otherwise returns null.
	 */
	public static SaslClient createClient(
			String[] mechanisms, String authorizationId, String protocol,
			String serverName, Map<String, ?> props,
			final CallbackHandler callbackHandler)
			throws SaslException {
		if (mechanisms == null) {
			throw new NullPointerException("auth.33");
		}
		String[] mechanismNames = null;
		SaslMechanismSelector selector = null;
		Enumeration<SaslMechanismSelector> e = keysOfFactories();
		selector = e.nextElement();
		boolean finded = false;
		mechanismNames = selector.getMechanisms(null);
		if (mechanismNames != null) {
			for (int i = 0; i < mechanismNames.length; i++) {
				for (int j = 0; j < mechanisms.length; j++) {
					if (mechanismNames[i].equals(mechanisms[j])) {
						finded = true;
						break;
					}
				}
			}
			if (finded) {
				return selector.createClient(mechanisms, authorizationId,
						protocol, serverName, props, callbackHandler);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
