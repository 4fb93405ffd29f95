package ect.emessager.main.store;

import android.content.Intent;
import android.os.AsyncTask;

import ect.emessager.main.ServerService;
import ect.emessager.main.payment.PayResultHelper;
import ect.emessager.main.shareui.NoticeActivity;
import ect.emessager.main.user.account.UserIdentity;
import ect.emessager.serve.init.VipInitializer;

import java.util.HashMap;

/**
 * Run by ServerService some time after a payment: asks the VIP server whether the purchase of
 * the product type went through, takes over a settled VIP state, shows the outcome and stops the
 * service. Parameters: the service, the product type bought, the pay way.
 */
public class VipExpireTask extends AsyncTask<Object, Void, HashMap<String, String>> {
	private ServerService service;

	@Override
	protected HashMap<String, String> doInBackground(Object... params) {
		service = (ServerService) params[0];
		return new PayResultHelper().buildPayResult(service, (Integer) params[1], (Integer) params[2], true);
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result) {
		if ("1".equals(result.get("isDisposePayResult"))) {
			UserIdentity.setVipState(service, true);
			VipInitializer.init(service);
		}
		if (result.get("msg").length() > 0) {
			Intent intent = new Intent(service, NoticeActivity.class);
			intent.putExtra("message", result.get("msg"));
			intent.putExtra("type", 3);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		}
		service.stopSelf();
	}
}
