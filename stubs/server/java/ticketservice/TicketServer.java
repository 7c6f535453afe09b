// Stand-in for the app's ticket web service (http://ticketservice.example): users, tickets, attachments
// and subscriptions live in memory; locations, areas and work types come from sync-data.json.
package ticketservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class TicketServer {
	private static final String BASE = "http://ticketservice.example";
	private final HttpServer server;
	private final JsonObject data;
	private final Map<String, JsonObject> users = new LinkedHashMap<>();	// by email
	private final Map<String, JsonObject> tickets = new LinkedHashMap<>();	// by maintenance id
	private final Map<String, byte[]> files = new HashMap<>();				// by path
	private int userSeq, ticketSeq;

	private TicketServer() throws IOException {
		try (Reader reader = new InputStreamReader(TicketServer.class.getResourceAsStream("sync-data.json"), UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
	}

	public static TicketServer start() {
		try {
			TicketServer ticketServer = new TicketServer();
			ticketServer.server.start();
			return ticketServer;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Routes the app's plain-http calls (and image loads) through this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes(), out;
		if (path.startsWith("/files/")) {
			out = files.get(path);
		} else {
			JsonObject reply;
			try {
				reply = answer(path, exchange.getRequestHeaders().getFirst("Content-Type"), body);
			} catch (RuntimeException e) {
				reply = reply("-1", "Bad request: " + e);
			}
			out = reply == null ? null : reply.toString().getBytes(UTF_8);
		}
		exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			if (out != null) {
				stream.write(out);
			}
		}
	}

	private JsonObject answer(String path, String type, byte[] body) {
		String text = new String(body, UTF_8), fileName = null;
		byte[] file = null;
		if (type != null && type.startsWith("multipart/form-data")) {
			// FileUploader's parts: "webdata" (the JSON) and file_name; filename="..." (the bytes)
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split), content = part.substring(split + 4);
				content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
				Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
				if (name.find()) {
					fileName = name.group(1);
					file = content.getBytes(ISO_8859_1);
				} else if (head.contains("name=\"webdata\"")) {
					text = new String(content.getBytes(ISO_8859_1), UTF_8);
				}
			}
		}
		JsonObject request = JsonParser.parseString(text).getAsJsonObject(), reply = reply("1", ""), vo = new JsonObject();
		JsonObject user = users.get(get(request, "email"));
		switch (path) {
		case "/user/create":
			if (user != null) {
				return reply("-1", "This email is already registered");
			}
			if (!get(request, "password").equals(get(request, "confirm_password"))) {
				return reply("-1", "Passwords do not match");
			}
			request.addProperty("id", String.valueOf(++userSeq));
			request.addProperty("isSubscribe", "0");
			request.addProperty("end_date", "");
			users.put(get(request, "email"), request);
			reply.addProperty("message", "Registration successful");
			return reply;
		case "/user/login":
			if (user == null || !get(user, "password").equals(get(request, "password"))) {
				return reply("-1", "Invalid email or password");
			}
			for (String key : new String[] {"id", "email", "isSubscribe", "end_date"}) {
				vo.add(key, user.get(key));
			}
			vo.add("etAddress", user.get("address"));
			vo.add("userName", user.get("user_name"));
			reply.add("userLoginVo", vo);
			return reply;
		case "/user/forgot_password":
			if (user == null) {
				return reply("-1", "No account is registered with this email");
			}
			vo.add("userPassword", user.get("password"));
			reply.add("userLoginVo", vo);
			return reply;
		case "/locations":
		case "/areas":
		case "/areas/get_worktype":
			// rows updated after sync_date ("" before the first sync: every row, as new data)
			String since = get(request, "sync_date");
			JsonArray rows = new JsonArray();
			for (JsonElement each : data.getAsJsonArray(path.endsWith("worktype") ? "workTypes" : path.substring(1))) {
				JsonObject row = each.getAsJsonObject().deepCopy();
				if (get(row, "updated").compareTo(since) > 0) {
					row.remove("updated");
					rows.add(row);
				}
			}
			reply.addProperty("syncDate", now());
			if (path.endsWith("worktype")) {
				reply.add("sData", rows);
				return reply;
			}
			vo.add(since.isEmpty() ? "locationNewData" : "locationModifiedData", rows);
			reply.add("locationDataVo", vo);
			return reply;
		}
		user = byId(get(request, path.equals("/maintenances/history") ? "id" : "user_id"));
		if (user == null) {
			return reply("-1", "Unknown user");
		}
		switch (path) {
		case "/user/subscribe_user":
			String start = get(request, "start_date");
			user.addProperty("isSubscribe", "1");
			user.addProperty("end_date", LocalDate.parse(start.substring(0, 10)).plusYears(1) + start.substring(10));
			vo.addProperty("start_date", start);
			vo.add("end_date", user.get("end_date"));
			vo.add("nUserId", user.get("id"));
			reply.addProperty("message", "Subscription activated");
			reply.add("sData", vo);
			return reply;
		case "/maintenances/create":
			int id = ++ticketSeq;
			JsonObject ticket = new JsonObject();
			ticket.addProperty("nMaintenanceId", id);
			ticket.addProperty("ticketId", 1000 + id);
			ticket.addProperty("nUserId", Integer.parseInt(get(user, "id")));
			ticket.addProperty("nActiveStatus", 0);
			ticket.addProperty("nAssetType", Integer.parseInt(get(request, "asset_type")));
			ticket.addProperty("deleted", 0);
			ticket.addProperty("sArea", name("areas", get(request, "area")));
			ticket.addProperty("location", name("locations", get(request, "location")));
			ticket.addProperty("sFileName", "");
			String[] keys = {"sDescription", "description", "sUrgencyLevel", "urgency_level", "sCapturedAddress", "captured_adress",
					"sLatitude", "latitude", "sLongitude", "longitude", "sReportedOn", "reported_on", "updatedOn", "reported_on",
					"workType", "work_type", "cost", "cost", "sLangFlag", "lang_flag", "deviceId", "device_id"};
			for (int i = 0; i < keys.length; i += 2) {
				ticket.addProperty(keys[i], get(request, keys[i + 1]));
			}
			if (file != null) {
				files.put("/files/" + id + "/" + fileName, file);
				ticket.addProperty("sFileName", BASE + "/files/" + id + "/" + fileName);
			}
			tickets.put(String.valueOf(id), ticket);
			vo.add("nMaintenanceId", ticket.get("nMaintenanceId"));
			vo.add("ticketId", ticket.get("ticketId"));
			reply.addProperty("message", "Ticket created");
			reply.add("maintenanceListVo", vo);
			return reply;
		case "/maintenances/history":
			JsonArray list = new JsonArray();
			for (JsonObject each : tickets.values()) {
				if (get(each, "nUserId").equals(get(user, "id"))) {
					list.add(each);
				}
			}
			reply.add("maintenanceList", list);
			return reply;
		case "/maintenances/change_status":
			ticket = tickets.get(get(request, "maintenance_id"));
			if (ticket == null || !get(ticket, "nUserId").equals(get(user, "id"))) {
				return reply("-1", "Unknown ticket");
			}
			ticket.addProperty("nActiveStatus", Integer.parseInt(get(request, "status")));
			ticket.addProperty("cost", get(request, "cost"));
			ticket.addProperty("updatedOn", now());
			reply.addProperty("message", "Ticket updated");
			return reply;
		}
		return null;
	}

	private static JsonObject reply(String status, String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", status);
		reply.addProperty("message", message);
		return reply;
	}

	private static String get(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private JsonObject byId(String id) {
		for (JsonObject user : users.values()) {
			if (get(user, "id").equals(id)) {
				return user;
			}
		}
		return null;
	}

	private String name(String kind, String id) {
		for (JsonElement row : data.getAsJsonArray(kind)) {
			if (get(row.getAsJsonObject(), "id").equals(id)) {
				return get(row.getAsJsonObject(), "name");
			}
		}
		return id;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
