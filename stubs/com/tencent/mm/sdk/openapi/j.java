package com.tencent.mm.sdk.openapi;

/** Stand-in for the WX sharing SDK, which talks to a third-party app that is not rebuilt: the request that sends a message (a transaction, b message, c scene: 0 chat, 1 timeline). */
public class j extends a_2 {
	public String a;
	public WXMediaMessage b;
	public int c;

	public int a() {
		return 2;
	}
}
