package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** Stand-in for the WX sharing SDK, which talks to a third-party app that is not rebuilt: the API. */
public interface e {
	boolean a(String appId);

	boolean a(Intent intent, f handler);

	int a();

	boolean a(j request);
}
