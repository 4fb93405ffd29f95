package loopback;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * Stand-in for the maker's servers that the SMS engine calls: statistics (/statistic), the start-up
 * sign check (/sign), the configuration (/config), the SMS-port XML (/smsport.xml) and the software
 * update (/update, /download/). The sign check is a licence check, and this stand-in refuses every
 * copy. The others answer from what they keep: the statistics received, the configuration values,
 * the SMS ports, and the current release: at the start the app's own (AndroidManifest.xml's
 * versionName), until a newer one is published.
 */
public final class EngineStandIn {
	/** The statistics received, each {option, info} as the client sent them before encoding. */
	public final List<Map<String, String>> statistics = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final Map<String, String> config = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	public final List<String> smsPorts = Collections.synchronizedList(new ArrayList<String>());
	private String releaseVersion = "1.0.1.1";
	private String releaseReadme = "";
	private byte[] releaseApk = new byte[0];

	private EngineStandIn() {
	}

	public static EngineStandIn install(final HttpStandIn server) {
		final EngineStandIn standIn = new EngineStandIn();
		server.route("/statistic", exchange -> standIn.statistic(exchange));
		server.route("/sign", exchange -> HttpStandIn.reply(exchange, 200,
				"{\"code\":0,\"message\":\"This copy could not be confirmed as genuine.\"}"));
		server.route("/config", exchange -> standIn.config(exchange));
		server.route("/smsport.xml", exchange -> standIn.smsPorts(exchange));
		server.route("/update", exchange -> standIn.update(exchange, server.baseUrl()));
		server.route("/download/", exchange -> standIn.download(exchange));
		return standIn;
	}

	/** Publishes a release: version name a.b.c.d (c is the version code), its notes and its package. */
	public synchronized void publish(String version, String readme, byte[] apk) {
		releaseVersion = version;
		releaseReadme = readme;
		releaseApk = apk;
	}

	private void statistic(HttpExchange exchange) throws IOException {
		ServeProtocol.Form form = ServeProtocol.readForm(exchange);
		try {
			Map<String, String> record = new LinkedHashMap<String, String>();
			record.put("option", ServeProtocol.decode(form.fields.get("option")));
			record.put("info", ServeProtocol.decode(form.fields.get("info")));
			statistics.add(record);
			HttpStandIn.reply(exchange, 200, "success");
		} catch (GeneralSecurityException | RuntimeException e) {
			HttpStandIn.reply(exchange, 200, "fail");
		}
	}

	private void config(HttpExchange exchange) throws IOException {
		StringBuilder lines = new StringBuilder();
		synchronized (config) {
			for (Map.Entry<String, String> entry : config.entrySet()) {
				lines.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
			}
		}
		HttpStandIn.reply(exchange, 200, lines.toString());
	}

	private void smsPorts(HttpExchange exchange) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<smsports>\n");
		synchronized (smsPorts) {
			for (String port : smsPorts) {
				xml.append("  <port number=\"").append(port).append("\" />\n");
			}
		}
		HttpStandIn.reply(exchange, 200, xml.append("</smsports>\n").toString());
	}

	/**
	 * "1|version|package address" of the current release, whatever the client's version: the client
	 * decides whether it is newer.
	 */
	private synchronized void update(HttpExchange exchange, String baseUrl) throws IOException {
		ServeProtocol.Form form = ServeProtocol.readForm(exchange);
		try {
			JsonParser.parseString(ServeProtocol.decode(form.fields.get("info"))).getAsJsonObject();
			HttpStandIn.reply(exchange, 200, "1|" + releaseVersion + "|" + baseUrl + "/download/esms.apk");
		} catch (GeneralSecurityException | RuntimeException e) {
			HttpStandIn.reply(exchange, 400, "");
		}
	}

	private synchronized void download(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/download/readme.txt")) {
			HttpStandIn.reply(exchange, 200, releaseReadme);
		} else if (path.equals("/download/esms.apk")) {
			HttpStandIn.reply(exchange, 200, releaseApk);
		} else {
			HttpStandIn.reply(exchange, 404, "");
		}
	}
}
