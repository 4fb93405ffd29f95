package loopback;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ect.emessager.serve.utils.ResponseCodec;

/**
 * The server side of the maker's serve protocol, for the stand-ins: form fields "head" (JSON
 * with the action) and "body" (JSON through the AES codec, key ResponseCodec.DEFAULT_KEY), sent
 * urlencoded or as multipart with a file part; answers framed "$…%" around the encoded JSON.
 */
final class ServeProtocol {
	/** The fields of a request; a file part is kept under its field name as bytes, with its file name. */
	static final class Form {
		final Map<String, String> fields = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		final Map<String, String> fileNames = new HashMap<String, String>();
	}

	private ServeProtocol() {
	}

	static Form readForm(HttpExchange exchange) throws IOException {
		byte[] body = HttpStandIn.readBody(exchange);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Form form = new Form();
		if (type != null && type.startsWith("multipart/form-data")) {
			readMultipart(body, type.substring(type.indexOf("boundary=") + 9), form);
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return form;
	}

	private static void readMultipart(byte[] body, String boundary, Form form) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headersStart);
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			byte[] content = new byte[next - 2 - (headersEnd + 4)];
			System.arraycopy(body, headersEnd + 4, content, 0, content.length);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				form.files.put(name, content);
				form.fileNames.put(name, fileName);
			} else {
				form.fields.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static String attribute(String headers, String name) {
		String key = " " + name + "=\"";
		int at = headers.indexOf(key);
		return at < 0 ? null : headers.substring(at + key.length(), headers.indexOf('"', at + key.length()));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static String decode(String text) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key());
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	static String encode(String text) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key());
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static SecretKeySpec key() throws GeneralSecurityException {
		return new SecretKeySpec(MessageDigest.getInstance("MD5")
				.digest(ResponseCodec.DEFAULT_KEY.getBytes(StandardCharsets.UTF_8)), "AES");
	}

	/** Answers {state, failCause, respInfo} encoded and framed; "$fail%" for a request it can't read. */
	static void answer(HttpExchange exchange, String state, String failCause, String respInfo) throws IOException {
		Map<String, String> response = new HashMap<String, String>();
		response.put("state", state);
		response.put("failCause", failCause);
		response.put("respInfo", respInfo);
		try {
			HttpStandIn.reply(exchange, 200, "$" + encode(new com.google.gson.Gson().toJson(response)) + "%");
		} catch (GeneralSecurityException e) {
			HttpStandIn.reply(exchange, 200, "$fail%");
		}
	}
}
