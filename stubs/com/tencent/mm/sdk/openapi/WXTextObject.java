package com.tencent.mm.sdk.openapi;

/** Stand-in for the WX sharing SDK, which talks to a third-party app that is not rebuilt: a text. */
public class WXTextObject {
	public String text;
}
