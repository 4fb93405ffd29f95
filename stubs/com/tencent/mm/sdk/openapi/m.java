package com.tencent.mm.sdk.openapi;

/** Stand-in for the WX sharing SDK, which talks to a third-party app that is not rebuilt: the app's request to show a message (b). */
public class m extends a_2 {
	public WXMediaMessage b;

	public int a() {
		return 4;
	}
}
