package app.sasl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.SaslClient;

import org.junit.Test;

/** The SASL client factory the XMPP login takes its PLAIN client from. */
public class SaslFactoryTest {
	private final CallbackHandler credentials = (Callback[] callbacks) -> {
		for (Callback callback : callbacks) {
			if (callback instanceof NameCallback) {
				((NameCallback) callback).setName("+8613800000001");
			} else if (callback instanceof PasswordCallback) {
				((PasswordCallback) callback).setPassword("pa".toCharArray());
			}
		}
	};

	@Test
	public void plainClientSendsTheUserAndPassword() throws Exception {
		SaslClient client = SaslFactory.createClient(new String[] { "PLAIN" }, "+8613800000001", "xmpp",
				"loopback", new HashMap<String, Object>(), credentials);

		assertEquals("PLAIN", client.getMechanismName());
		assertArrayEquals("+8613800000001\u0000+8613800000001\u0000pa".getBytes(StandardCharsets.UTF_8),
				client.evaluateChallenge(new byte[0]));
	}

	@Test
	public void noClientForAMechanismItDoesNotOffer() throws Exception {
		assertNull(SaslFactory.createClient(new String[] { "GSSAPI" }, "u", "xmpp", "loopback",
				new HashMap<String, Object>(), credentials));
	}
}
