package ect.emessager.main.store.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.paypal.android.MEP.PayPal;

import ect.emessager.main.payment.PayResultHelper;
import ect.emessager.main.payment2.PayPalRequestFactory;
import ect.emessager.main.payment2.PaymentListener;
import ect.emessager.main.payment2.PaymentResult;
import ect.emessager.main.payment2.PaymentService;
import ect.emessager.main.user.StringChecks;
import ect.emessager.main.user.service.ServiceRegistry;
import ect.emessager.serve.DrawableIds;
import ect.emessager.serve.StringResourceIds;

import java.util.HashMap;

/**
 * A purchase of one VIP type: the order comes from the store server off the main thread, then
 * the PayPal checkout runs. A completed payment starts the VIP re-check after payment; any other
 * outcome shows the pay result, and the user stays as he was.
 */
class ProductPayTask extends AsyncTask<Void, Void, PaymentResult> {
	private final Activity activity;
	private final int vipType;

	ProductPayTask(Activity activity, int vipType) {
		this.activity = activity;
		this.vipType = vipType;
	}

	@Override
	protected PaymentResult doInBackground(Void... params) {
		return new PaymentService().preparePayment(activity, vipType, ServiceRegistry.getInstance().getProductId(), "1",
				StringChecks.getValue(activity));
	}

	@Override
	protected void onPostExecute(PaymentResult result) {
		String title = activity.getString(StringResourceIds.notice);
		if (result.payment == null) {
			PayResultHelper.showPayNotice(activity, title,
					result.message.length() > 0 ? result.message : activity.getString(StringResourceIds.pay_fail),
					DrawableIds.dia_icon);
			return;
		}
		new PayPalRequestFactory(activity).initialize(activity);
		PayPal.getInstance().checkout(result.payment, activity, new PaymentListener());
		PayResultHelper payResult = new PayResultHelper();
		if ("SUCCESS".equals(PaymentListener.status)) {
			payResult.startTimerGetVip(activity, vipType, 112);
			return;
		}
		HashMap<String, String> outcome = payResult.buildPayResult(activity, vipType, 112, false);
		PayResultHelper.showPayNotice(activity, outcome.get("title"), outcome.get("msg"), DrawableIds.dia_icon);
	}
}
