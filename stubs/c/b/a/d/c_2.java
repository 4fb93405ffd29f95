package c.b.a.d;

import org.jivesoftware.smack.provider.ProviderManager;

/** Stand-in for the obfuscated XMPP client library: Smack 3.2.1's ProviderManager. */
public class c_2 {
	private static final c_2 INSTANCE = new c_2();

	public static c_2 a() {
		return INSTANCE;
	}

	public void a(String element, String namespace, Object provider) {
		ProviderManager.getInstance().addIQProvider(element, namespace, provider);
	}
}
