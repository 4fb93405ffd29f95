package c.a.b.a.a.a;

import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

import c.a.a.a.a.a.a.b_2;
import c.a.a.a.a.b.c_2;

/** Stand-in for the obfuscated SASL library: the PLAIN client, from javax.security.sasl. */
public class a_2 implements c_2 {
	private final SaslClient client;

	public a_2(String authorizationId, b_2 handler) {
		this(create("PLAIN", authorizationId, "xmpp", "", null, handler));
	}

	public a_2(SaslClient client) {
		this.client = client;
	}

	public static SaslClient create(String mechanism, String authorizationId, String protocol, String server,
			java.util.Map<String, ?> props, b_2 handler) {
		try {
			return Sasl.createSaslClient(new String[] { mechanism }, authorizationId, protocol, server, props, handler);
		} catch (SaslException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getMechanismName() {
		return client.getMechanismName();
	}

	public boolean hasInitialResponse() {
		return client.hasInitialResponse();
	}

	public byte[] evaluateChallenge(byte[] challenge) throws SaslException {
		return client.evaluateChallenge(challenge);
	}

	public boolean isComplete() {
		return client.isComplete();
	}

	public byte[] unwrap(byte[] incoming, int offset, int len) throws SaslException {
		return client.unwrap(incoming, offset, len);
	}

	public byte[] wrap(byte[] outgoing, int offset, int len) throws SaslException {
		return client.wrap(outgoing, offset, len);
	}

	public Object getNegotiatedProperty(String name) {
		return client.getNegotiatedProperty(name);
	}

	public void dispose() throws SaslException {
		client.dispose();
	}
}
