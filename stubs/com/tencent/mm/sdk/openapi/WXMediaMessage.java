package com.tencent.mm.sdk.openapi;

/** Stand-in for the WX sharing SDK, which talks to a third-party app that is not rebuilt: a message. */
public class WXMediaMessage {
	public Object mediaObject;
	public String title;
	public String description;
}
