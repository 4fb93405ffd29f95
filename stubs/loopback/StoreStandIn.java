package loopback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's VIP, order and activation server (path /bill/serve.action, actions
 * in the head): it keeps users' VIP states, orders, E-money records and issued activation codes.
 * It starts with none of them, so every user is unpaid: the VIP query finds no VIP, orders are
 * created unpaid ("waitPay") and stay so, as no payment ever reaches it, and every activation
 * code is refused. Installing it installs the cloud backup server too.
 */
public final class StoreStandIn implements HttpHandler {
	static final String PATH = "/bill/serve.action";
	private static final Map<String, String> PRICES = new HashMap<String, String>();

	static {
		PRICES.put("1", "0.00");
		PRICES.put("2", "2.99");
		PRICES.put("3", "4.99");
		PRICES.put("4", "9.99");
	}

	private final HttpStandIn server;
	private final Map<String, Map<String, Object>> vips = new HashMap<String, Map<String, Object>>();
	private final Map<String, List<Map<String, String>>> orders = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, List<Map<String, String>>> emoney = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, Integer> codes = new HashMap<String, Integer>();
	private int orderCount = 0;

	private StoreStandIn(HttpStandIn server) {
		this.server = server;
	}

	public static void install(HttpStandIn server) {
		server.route(PATH, new StoreStandIn(server));
		CloudStandIn.install(server);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		ServeProtocol.Form form = ServeProtocol.readForm(exchange);
		JsonObject request;
		String action;
		try {
			action = JsonParser.parseString(form.fields.get("head")).getAsJsonObject().get("action").getAsString();
			request = JsonParser.parseString(ServeProtocol.decode(form.fields.get("body"))).getAsJsonObject();
		} catch (RuntimeException | GeneralSecurityException e) {
			HttpStandIn.reply(exchange, 200, "$fail%");
			return;
		}
		String eid = request.has("eid") ? request.get("eid").getAsString() : "";
		if (eid.length() == 0) {
			ServeProtocol.answer(exchange, "fail", "username_null", null);
		} else if (action.equals("queryVip")) {
			Map<String, Object> vip = vips.get(eid);
			ServeProtocol.answer(exchange, vip == null ? "fail" : "success", vip == null ? "not_vip" : null,
					vip == null ? null : new Gson().toJson(vip));
		} else if (action.equals("createOrder")) {
			ServeProtocol.answer(exchange, "success", null, new Gson().toJson(createOrder(eid, request)));
		} else if (action.equals("listOrders")) {
			ServeProtocol.answer(exchange, "success", null, new Gson().toJson(list(orders, eid)));
		} else if (action.equals("listEmoney")) {
			ServeProtocol.answer(exchange, "success", null, new Gson().toJson(list(emoney, eid)));
		} else if (action.equals("activate")) {
			Integer vipType = codes.remove(request.get("code").getAsString());
			if (vipType == null) {
				ServeProtocol.answer(exchange, "fail", "code_invalid", null);
			} else {
				Map<String, Object> vip = new HashMap<String, Object>();
				vip.put("vipType", vipType);
				vip.put("isValid", 1);
				vip.put("serviceStatus", 1);
				vips.put(eid, vip);
				ServeProtocol.answer(exchange, "success", null, null);
			}
		} else {
			ServeProtocol.answer(exchange, "fail", "unknown_action", null);
		}
	}

	/** A new unpaid order of the VIP type for the user, priced by the type's grade. */
	private Map<String, Object> createOrder(String eid, JsonObject request) {
		String vipId = request.get("vipId").getAsString();
		String price = PRICES.get(vipId.length() == 4 ? vipId.substring(1, 2) : "");
		Map<String, String> order = new HashMap<String, String>();
		order.put("id", String.format("%08d", ++orderCount));
		order.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		order.put("amount", price == null ? "0.00" : price);
		order.put("item", "VIP " + vipId);
		order.put("payPartner", "");
		order.put("payChannelID", request.get("payChannel").getAsString());
		order.put("body", "VIP " + vipId + " x " + request.get("selectNumber").getAsString());
		order.put("state", "waitPay");
		list(orders, eid).add(order);
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("ipnUrl", server.baseUrl() + "/bill/ipn.action");
		reply.put("order", order);
		return reply;
	}

	private static List<Map<String, String>> list(Map<String, List<Map<String, String>>> lists, String eid) {
		List<Map<String, String>> list = lists.get(eid);
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
			lists.put(eid, list);
		}
		return list;
	}
}
