/*
 * Registers this app with the WeChat SDK each time the receiver gets a broadcast, whatever its
 * action.
 */
package ect.emessager.esms.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		 // 将该app注册到微信
		WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
		
	}

}
