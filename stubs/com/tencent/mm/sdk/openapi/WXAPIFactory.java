package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** Stand-in for the WX sharing SDK, which talks to a third-party app that is not rebuilt: the API factory under its plain name. */
public class WXAPIFactory {
	public static n createWXAPI(Context context, String appId) {
		return n.a(context, appId, false);
	}
}
