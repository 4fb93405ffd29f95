package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WX sharing SDK, which talks to a third-party app that is not rebuilt: the API object. Registration always succeeds, a request is kept as sent, and an intent
 * that carries "errCode" (a response) or "extInfo" (a message to show) is handed to the handler.
 */
public class n implements e {
	public static final int SUPPORTED_LEVEL = 553779201;

	private String appId;
	private j lastRequest;

	public static n a(Context context, String appId, boolean check) {
		n api = new n();
		api.appId = appId;
		return api;
	}

	public boolean a(String appId) {
		this.appId = appId;
		return true;
	}

	public boolean registerApp(String appId) {
		return a(appId);
	}

	public boolean a(Intent intent, f handler) {
		if (intent.hasExtra("errCode")) {
			handler.a(new b_2(intent.getIntExtra("errCode", 0)));
		} else if (intent.hasExtra("extInfo")) {
			m request = new m();
			request.b = new WXMediaMessage();
			WXAppExtendObject data = new WXAppExtendObject();
			data.extInfo = intent.getStringExtra("extInfo");
			request.b.mediaObject = data;
			handler.a(request);
		} else {
			return false;
		}
		return true;
	}

	public int a() {
		return SUPPORTED_LEVEL;
	}

	public boolean a(j request) {
		lastRequest = request;
		return true;
	}
}
