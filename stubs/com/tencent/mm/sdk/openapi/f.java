package com.tencent.mm.sdk.openapi;

/** Stand-in for the WX sharing SDK, which talks to a third-party app that is not rebuilt: the handler of the app's requests and responses. */
public interface f {
	void a(a_2 request);

	void a(b_2 response);
}
