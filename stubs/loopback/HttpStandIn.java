package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's HTTP servers, which can't be had: one small HTTP server on the loopback
 * address. Each area adds the endpoints its client code calls with {@link #route}; the app's server
 * settings point at {@link #baseUrl()}. Tests start it on a free port; {@link #main} starts it for a
 * run of the app.
 */
public final class HttpStandIn {
	public static final int DEFAULT_PORT = 8080;

	private final HttpServer server;

	private HttpStandIn(HttpServer server) {
		this.server = server;
	}

	/** Starts on the given port of 127.0.0.1; port 0 takes a free one. */
	public static HttpStandIn start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.start();
		return new HttpStandIn(server);
	}

	public HttpStandIn route(String path, HttpHandler handler) {
		server.createContext(path, handler);
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	public static byte[] readBody(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void reply(HttpExchange exchange, int status, String body) throws IOException {
		reply(exchange, status, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws IOException {
		HttpStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		StoreStandIn.install(standIn);
		EngineStandIn.install(standIn);
		System.out.println("HTTP stand-in on " + standIn.baseUrl());
		XmppStandIn.install(standIn);
	}
}
