package ect.emessager.main.store.ui;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;

import ect.emessager.main.user.ServerResponse;
import ect.emessager.main.user.StringChecks;
import ect.emessager.main.user.account.VipQuery;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.http.HttpClient;
import ect.emessager.serve.init.VipInitializer;
import ect.emessager.serve.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the VIP server to activate the code for the user. An accepted code takes over the new VIP
 * state and shows the activated dialog (3); a refused one shows the failure dialog (2) with the
 * server's cause. The dialogs come fresh from the activity's onCreateDialog each time, as the
 * cause differs from try to try.
 */
class ActiveCodeVerifyTask extends AsyncTask<String, Void, String> {
	final InputActiveCodeActivity owner;

	ActiveCodeVerifyTask(InputActiveCodeActivity owner) {
		this.owner = owner;
	}

	/** Null when the code was accepted, else why not. */
	@Override
	protected String doInBackground(String... params) {
		Map<String, String> request = new HashMap<String, String>();
		request.put("eid", StringChecks.getValue(owner));
		request.put("code", params[0]);
		String answer = HttpClient.call(owner, VipQuery.PATH, "activate", new Gson().toJson(request));
		if (answer == null) {
			return owner.getString(StringResourceIds.cannot_network);
		}
		ServerResponse response = JsonUtils.fromJson(answer, ServerResponse.class);
		if (!"success".equals(response.getState())) {
			return response.getFailCause();
		}
		new VipQuery().query(owner);
		return null;
	}

	@Override
	protected void onPostExecute(String failCause) {
		owner.dismissVerifyDialog();
		if (failCause == null) {
			VipInitializer.init(owner);
			owner.onCreateDialog(3, null).show();
		} else {
			Bundle args = new Bundle();
			args.putString("failCause", failCause);
			owner.onCreateDialog(2, args).show();
		}
	}
}
