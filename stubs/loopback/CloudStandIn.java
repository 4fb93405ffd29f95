package loopback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's cloud backup server (path /enterpriseInfo/enterprise/yun_yunstore.action).
 * Action "backUp" keeps the uploaded file per user and data kind (contact, sms, sconfig) with the
 * password it came with; action "recovery" answers where to download the kept file
 * (/enterpriseInfo/files/…), for the same password, or fails when nothing is kept.
 */
final class CloudStandIn implements HttpHandler {
	static final String PATH = "/enterpriseInfo/enterprise/yun_yunstore.action";
	static final String FILES = "/enterpriseInfo/files/";

	/** One kept backup. */
	private static final class Backup {
		String password;
		byte[] data;
		JsonObject fileDesc;
	}

	private final HttpStandIn server;
	private final Map<String, Backup> backups = new HashMap<String, Backup>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private CloudStandIn(HttpStandIn server) {
		this.server = server;
	}

	static void install(HttpStandIn server) {
		CloudStandIn cloud = new CloudStandIn(server);
		server.route(PATH, cloud);
		server.route(FILES, cloud);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith(FILES)) {
			byte[] data = files.get(path.substring(FILES.length()));
			HttpStandIn.reply(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data);
			return;
		}
		ServeProtocol.Form form = ServeProtocol.readForm(exchange);
		String action;
		JsonObject body;
		try {
			action = JsonParser.parseString(form.fields.get("head")).getAsJsonObject().get("action").getAsString();
			body = JsonParser.parseString(ServeProtocol.decode(form.fields.get("body"))).getAsJsonObject();
		} catch (RuntimeException | GeneralSecurityException e) {
			HttpStandIn.reply(exchange, 200, "$fail%");
			return;
		}
		JsonObject user = body.getAsJsonObject("user");
		JsonObject fileDesc = body.getAsJsonObject("fileDesc");
		String key = user.get("identifier").getAsString() + "/" + fileDesc.get("conType").getAsString();
		String password = user.get("pwdCert").getAsString();
		if (action.equals("backUp")) {
			byte[] data = form.files.get("file");
			if (data == null) {
				ServeProtocol.answer(exchange, "fail", "file_not_exist", null);
				return;
			}
			Backup backup = new Backup();
			backup.password = password;
			backup.data = data;
			backup.fileDesc = fileDesc;
			backups.put(key, backup);
			ServeProtocol.answer(exchange, "success", null, null);
		} else if (action.equals("recovery")) {
			Backup backup = backups.get(key);
			if (backup == null) {
				ServeProtocol.answer(exchange, "fail", "no_backup", null);
			} else if (!backup.password.equals(password)) {
				ServeProtocol.answer(exchange, "fail", "pwd_err", null);
			} else {
				String id = Integer.toString(files.size() + 1);
				files.put(id, backup.data);
				JsonObject desc = backup.fileDesc.deepCopy();
				desc.addProperty("filePath", server.baseUrl() + FILES + id);
				desc.addProperty("fileSize", backup.data.length);
				JsonObject respInfo = new JsonObject();
				respInfo.add("software", body.get("software"));
				respInfo.add("fileDesc", desc);
				ServeProtocol.answer(exchange, "success", null, respInfo.toString());
			}
		} else {
			ServeProtocol.answer(exchange, "fail", "unknown_action", null);
		}
	}
}
