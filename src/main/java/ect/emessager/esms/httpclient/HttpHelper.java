package ect.emessager.esms.httpclient;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/** Posts a form given as name-value pairs and returns the reply as UTF-8 text. */
public class HttpHelper {

	/** The reply, or null when the server can't be reached. */
	public String post(List<? extends NameValuePair> params, String url) throws UnsupportedEncodingException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (NameValuePair param : params) {
			form.put(param.getName(), param.getValue());
		}
		byte[] reply = HttpPoster.post(url, form, "UTF-8");
		return reply == null ? null : new String(reply, "UTF-8");
	}
}
