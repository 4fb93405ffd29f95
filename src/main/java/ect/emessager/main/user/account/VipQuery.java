package ect.emessager.main.user.account;

import android.content.Context;

import com.google.gson.Gson;

import ect.emessager.main.VipInfo;
import ect.emessager.main.user.ServerResponse;
import ect.emessager.main.user.StringChecks;
import ect.emessager.serve.PrefsStore;
import ect.emessager.serve.http.HttpClient;
import ect.emessager.serve.utils.JsonUtils;

import java.util.Collections;

/**
 * Asks the VIP server for the user's VIP state and stores what it reports in UserIdentity.
 * Returns VipInfo(1, grade name) when the server reported a VIP state, VipInfo(0, fail cause) when
 * it reported none, and null when it could not be asked.
 */
public class VipQuery {
	public static final String PATH = "/bill/serve.action";

	/** What the VIP server reports for a user. */
	static class Reply {
		int vipType;
		String vipName;
		int isValid;
		String expireDate;
		int serviceStatus;
		String notice;
		Function[] functions;
	}

	/** One VIP function: the feature id and its grant. */
	public static class Function {
		public int id;
		public int isEnable;
		public int disposeType;
		public int limitCount;
	}

	public VipInfo query(Context context) {
		return queryVipInfo(context);
	}

	public VipInfo queryVipInfo(Context context) {
		String json = new Gson().toJson(Collections.singletonMap("eid", StringChecks.getValue(context)));
		String answer = HttpClient.call(context, PATH, "queryVip", json);
		if (answer == null) {
			return null;
		}
		ServerResponse response = JsonUtils.fromJson(answer, ServerResponse.class);
		if (!"success".equals(response.getState())) {
			return new VipInfo(0, response.getFailCause());
		}
		Reply reply = JsonUtils.fromJson(response.getRespInfo(), Reply.class);
		PrefsStore.getPreferences(context).edit().putInt(UserIdentity.TYPE, reply.vipType)
				.putString(UserIdentity.NAME, reply.vipName == null ? "" : reply.vipName)
				.putInt(UserIdentity.VALID, reply.isValid)
				.putString(UserIdentity.EXPIRE, reply.expireDate == null ? "" : reply.expireDate)
				.putInt(UserIdentity.SERVICE_STATUS, reply.serviceStatus)
				.putString(UserIdentity.NOTICE, reply.notice == null ? "" : reply.notice)
				.putString(UserIdentity.FUNCTIONS, new Gson().toJson(reply.functions == null ? new Function[0] : reply.functions))
				.commit();
		return new VipInfo(1, reply.vipName);
	}
}
