package ect.emessager.main.payment;

import android.app.Activity;

import com.google.gson.Gson;

import ect.emessager.main.VipInfo;
import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.main.user.ServerResponse;
import ect.emessager.main.user.StringChecks;
import ect.emessager.main.user.account.VipQuery;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.http.HttpClient;
import ect.emessager.serve.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/** Orders a VIP type from the store server, to be paid through a pay channel. */
public class ConsumeOrderClient {

	/** What the store server answers to an order. */
	static class OrderReply {
		String ipnUrl;
		ConsumeOrder order;
	}

	public ConsumeResult requestOrder(Activity activity, int payChannel, String remark, int vipId, int productId,
			String selectNumber, String nickname) {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("eid", StringChecks.getValue(activity));
		request.put("payChannel", payChannel);
		request.put("remark", remark);
		request.put("vipId", vipId);
		request.put("productId", productId);
		request.put("selectNumber", selectNumber);
		request.put("nickname", nickname);
		ConsumeResult result = new ConsumeResult();
		String answer = HttpClient.call(activity, VipQuery.PATH, "createOrder", new Gson().toJson(request));
		if (answer == null) {
			result.vipInfo = new VipInfo(0, activity.getString(StringResourceIds.cannot_network));
			return result;
		}
		ServerResponse response = JsonUtils.fromJson(answer, ServerResponse.class);
		if (!"success".equals(response.getState())) {
			result.vipInfo = new VipInfo(0, response.getFailCause());
			return result;
		}
		OrderReply reply = JsonUtils.fromJson(response.getRespInfo(), OrderReply.class);
		result.vipInfo = new VipInfo(1, reply.ipnUrl);
		result.order = reply.order;
		return result;
	}
}
