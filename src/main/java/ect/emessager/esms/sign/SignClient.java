package ect.emessager.esms.sign;

import android.content.Context;
import android.preference.PreferenceManager;

import ect.emessager.esms.disposal.DeviceInfo;
import ect.emessager.esms.httpclient.HttpPoster;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.serve.sign.SignResponse;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start-up sign check: asks the maker's sign server (setting sign_url) whether this copy is
 * genuine. The answer is JSON {"code": 1 for a signed copy, "message": text to show otherwise}.
 */
public class SignClient {

	/** The server's answer, or null when it can't be reached or gives no answer. */
	public SignResponse sign(Context context) {
		String url = PreferenceManager.getDefaultSharedPreferences(context).getString("sign_url",
				"http://127.0.0.1:8080/sign");
		JSONObject info = new JSONObject();
		try {
			info.put("package", context.getPackageName());
			info.put("versionCode", DeviceInfo.getVersionCode(context));
			info.put("imsiImei", DeviceInfo.getImsi(context) + DeviceInfo.getImei(context));
		} catch (JSONException e) {
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("info", AppPrefs.encrypt(info.toString()));
		byte[] reply = HttpPoster.post(url, params, "UTF-8");
		if (reply == null) {
			return null;
		}
		try {
			JSONObject answer = new JSONObject(new String(reply, StandardCharsets.UTF_8));
			SignResponse response = new SignResponse();
			response.code = answer.getInt("code");
			response.message = answer.optString("message", "");
			return response;
		} catch (JSONException e) {
			return null;
		}
	}
}
