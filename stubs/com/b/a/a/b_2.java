package com.b.a.a;

import java.util.Map;

import c.a.a.a.a.b.c_2;

/** Stand-in for the obfuscated SASL library: the DIGEST-MD5 client factory, from javax.security.sasl. */
public class b_2 {
	public static c_2 a(String authorizationId, String protocol, String server, Map<String, ?> props,
			c.a.a.a.a.a.a.b_2 handler) {
		return new c.a.b.a.a.a.a_2(c.a.b.a.a.a.a_2.create("DIGEST-MD5", authorizationId, protocol, server, props, handler));
	}
}
