package com.tencent.mm.sdk.openapi;

/** Stand-in for the WX sharing SDK, which talks to a third-party app that is not rebuilt: a response; a is its error code (0 done, -2 cancelled). */
public class b_2 {
	public int a;

	public b_2(int errorCode) {
		a = errorCode;
	}
}
