package com.tencent.mm.sdk.openapi;

/** Stand-in for the WX sharing SDK, which talks to a third-party app that is not rebuilt: a request; a() is its type (2 send, 4 show a message). */
public abstract class a_2 {
	public abstract int a();
}
