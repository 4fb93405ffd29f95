package ect.emessager.serve.http;

import android.content.Context;

import ect.emessager.crypto.EncryptionType;
import ect.emessager.crypto.StoreUrlProvider;
import ect.emessager.request.HeadInfo;
import ect.emessager.serve.PrefsStore;
import ect.emessager.serve.utils.ResponseCodec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP POSTs to the maker's servers. Their address is the serve setting SERVER_SETTING, by default
 * this machine. Requests carry a form field "head" (HeadInfo JSON) and "body" (the JSON, through
 * the server codec); replies frame the encoded answer as "$…%", or "$fail%".
 */
public class HttpClient {
	public static final String SERVER_SETTING = "server_url";
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";
	private static final String BOUNDARY = "----serveFormBoundary7MA4YWxk";

	/** The URL of path on the maker's server that the settings name. */
	public static String serverUrl(Context context, String path) {
		return PrefsStore.getPreferences(context).getString(SERVER_SETTING, DEFAULT_SERVER) + path;
	}

	/**
	 * A multipart POST of params and the file. The reply is the HTTP status code, a space and the
	 * body; empty when the server can't be reached.
	 */
	public static StringBuffer post(String url, Map<String, String> params, FormFile file) {
		StringBuffer reply = new StringBuffer();
		HttpURLConnection connection = null;
		try {
			connection = open(url, "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			for (Map.Entry<String, String> param : params.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
						+ "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
			if (file != null) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.parameterName
						+ "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.contentType + "\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				InputStream in = new FileInputStream(file.file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
			out.close();
			int code = connection.getResponseCode();
			reply.append(code).append(' ').append(new String(read(connection, code), StandardCharsets.UTF_8));
		} catch (IOException e) {
			reply.setLength(0);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return reply;
	}

	/** A form POST of params in the encoding enc; the body of a 200 reply, else null. */
	public static byte[] post(String url, Map<String, String> params, String enc) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), enc)).append('=')
						.append(URLEncoder.encode(param.getValue(), enc));
			}
			connection = open(url, "application/x-www-form-urlencoded; charset=" + enc);
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes(enc));
			out.close();
			int code = connection.getResponseCode();
			byte[] body = read(connection, code);
			return code == HttpURLConnection.HTTP_OK ? body : null;
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * One request of the serve protocol to path: action in the head, json as the encoded body.
	 * Returns the decoded answer (a ServerResponse in JSON), or null when there is none.
	 */
	public static String call(Context context, String path, String action, String json) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("head", new HeadInfo().getHeadInfo(context, EncryptionType.AES128, action));
		params.put("body", new StoreUrlProvider().transformByEncryption(EncryptionType.AES128, json));
		byte[] reply = post(serverUrl(context, path), params, "UTF-8");
		if (reply == null) {
			return null;
		}
		String text = new String(reply, StandardCharsets.UTF_8);
		int start = text.indexOf('$');
		int end = text.indexOf('%');
		if (start < 0 || end < start || text.substring(start + 1, end).equals("fail")) {
			return null;
		}
		try {
			return ResponseCodec.decode(text.substring(start + 1, end));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static HttpURLConnection open(String url, String contentType) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", contentType);
		return connection;
	}

	private static byte[] read(HttpURLConnection connection, int code) throws IOException {
		InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			try {
				copy(in, out);
			} finally {
				in.close();
			}
		}
		return out.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
	}
}
