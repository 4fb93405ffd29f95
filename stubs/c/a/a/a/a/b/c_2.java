package c.a.a.a.a.b;

import javax.security.sasl.SaslClient;

/** Stand-in for the obfuscated SASL library: the SASL client (javax.security.sasl.SaslClient). */
public interface c_2 extends SaslClient {
}
