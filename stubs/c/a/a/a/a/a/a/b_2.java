package c.a.a.a.a.a.a;

import javax.security.auth.callback.CallbackHandler;

/** Stand-in for the obfuscated SASL library: the callback handler (javax.security.auth.callback.CallbackHandler). */
public interface b_2 extends CallbackHandler {
}
