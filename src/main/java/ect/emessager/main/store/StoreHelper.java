package ect.emessager.main.store;

import android.content.Context;

import com.google.gson.Gson;

import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.main.store.bean.EmoneyRecord;
import ect.emessager.main.user.ServerResponse;
import ect.emessager.main.user.StringChecks;
import ect.emessager.main.user.account.VipQuery;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.http.HttpClient;
import ect.emessager.serve.utils.JsonUtils;

import java.util.Collections;

/**
 * Brings the store database up to date with the store server: refresh after a VIP change takes
 * the user's orders again, sync takes orders and E-money records.
 */
public class StoreHelper {

	public void refresh(Context context) {
		syncOrders(context);
	}

	public void sync(Context context) {
		syncOrders(context);
		String records = list(context, "listEmoney");
		if (records != null) {
			USQLiteOption.saveGetEmoneyRecords(context, JsonUtils.fromJson(records, EmoneyRecord[].class));
		}
	}

	/** False when the server could not give the orders; the stored ones then stay. */
	public boolean syncOrders(Context context) {
		String orders = list(context, "listOrders");
		if (orders == null) {
			return false;
		}
		USQLiteOption.saveConsumeOrders(context, JsonUtils.fromJson(orders, ConsumeOrder[].class));
		return true;
	}

	private String list(Context context, String action) {
		String answer = HttpClient.call(context, VipQuery.PATH, action,
				new Gson().toJson(Collections.singletonMap("eid", StringChecks.getValue(context))));
		if (answer == null) {
			return null;
		}
		ServerResponse response = JsonUtils.fromJson(answer, ServerResponse.class);
		return "success".equals(response.getState()) ? response.getRespInfo() : null;
	}
}
