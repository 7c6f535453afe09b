// Stand-in for the app's ticket web service (https://ticketservice.example): users, tickets, attachments
// and subscriptions live in memory; locations, areas and work types come from sync-data.json. Its one
// loopback port is the proxy the host routes the app's calls through: https is tunnelled (CONNECT) to a
// TLS server with a key pair made at start, plain http is piped to a plain server; both answer alike.
package ticketservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class TicketServer {
	private static final String BASE = "http://ticketservice.example";	// the attachment links it hands out
	private static SSLContext serverTls, clientTls;	// made once: the key pair, and a client context trusting it
	private static boolean selectorSet;
	private final HttpServer server;
	private final HttpsServer tls;
	private final ServerSocket proxy;
	private final Map<String, String> fixed = new ConcurrentHashMap<>();	// replies a test sets, by path
	private final Map<String, Integer> requests = new ConcurrentHashMap<>();	// by URL (https: over TLS)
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
		tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(makeKeys()));
		tls.createContext("/", this::handle);
		proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	}

	public static TicketServer start() {
		try {
			TicketServer ticketServer = new TicketServer();
			ticketServer.server.start();
			ticketServer.tls.start();
			daemon(ticketServer::accept);
			return ticketServer;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The proxy port (plain requests sent straight to it are answered too). */
	public int port() {
		return proxy.getLocalPort();
	}

	/**
	 * Routes the app's calls (and image loads) through this server: http.proxyHost/http.proxyPort, which
	 * https also follows (as CONNECT), so a test that moves http.proxyPort moves both. The JVM's https
	 * clients trust this server's certificate (made for ticketservice.example).
	 */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
		synchronized (TicketServer.class) {
			if (!selectorSet) {
				selectorSet = true;
				ProxySelector plain = ProxySelector.getDefault();
				ProxySelector.setDefault(new ProxySelector() {
					@Override
					public List<Proxy> select(URI uri) {
						return plain.select(URI.create(uri.toString().replaceFirst("^https:", "http:")));
					}

					@Override
					public void connectFailed(URI uri, SocketAddress address, IOException e) {
					}
				});
			}
		}
	}

	/** From now on answers the path with this body (null: 404), as the real service might. */
	public void answer(String path, String body) {
		fixed.put(path, body == null ? "" : body);
	}

	/** How many requests reached the URL: https://ticketservice.example/... over TLS, http://ticketservice.example/... plain. */
	public int requests(String url) {
		return requests.getOrDefault(url, 0);
	}

	public void stop() {
		if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		try {
			proxy.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.stop(0);
		tls.stop(0);
	}

	/** A key pair for ticketservice.example (keytool, into a temporary PKCS12 store), once per run. */
	private static synchronized SSLContext makeKeys() throws IOException {
		if (serverTls == null) {
			File store = File.createTempFile("ticketservice", ".p12");
			store.delete();
			store.deleteOnExit();
			char[] password = "ticketservice".toCharArray();
			try {
				Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
						"-storetype", "PKCS12", "-storepass", new String(password), "-alias", "ticketservice", "-keyalg", "RSA", "-keysize", "2048",
						"-validity", "2", "-dname", "CN=ticketservice.example", "-ext", "SAN=dns:ticketservice.example").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
				if (keytool.waitFor() != 0) {
					throw new IOException("keytool failed");
				}
				KeyStore keys = KeyStore.getInstance("PKCS12", "SUN"), trusted = KeyStore.getInstance("PKCS12", "SUN");
				try (InputStream in = new FileInputStream(store)) {
					keys.load(in, password);
				}
				trusted.load(null, null);
				trusted.setCertificateEntry("ticketservice", keys.getCertificate("ticketservice"));
				KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
				keyManagers.init(keys, password);
				TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
				trustManagers.init(trusted);
				serverTls = SSLContext.getInstance("TLS", "SunJSSE");
				serverTls.init(keyManagers.getKeyManagers(), null, null);
				clientTls = SSLContext.getInstance("TLS", "SunJSSE");
				clientTls.init(null, trustManagers.getTrustManagers(), null);
			} catch (GeneralSecurityException | InterruptedException e) {
				throw new IOException(e);
			}
		}
		return serverTls;
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	/** The proxy: each connection's head is read; CONNECT is tunnelled to the TLS server, else piped to the plain one. */
	private void accept() {
		while (true) {
			Socket client;
			try {
				client = proxy.accept();
			} catch (IOException closed) {
				return;
			}
			daemon(() -> {
				try (Socket from = client) {
					InputStream in = from.getInputStream();
					ByteArrayOutputStream head = new ByteArrayOutputStream();
					while (!head.toString(ISO_8859_1).endsWith("\r\n\r\n")) {
						int next = in.read();
						if (next < 0) {
							return;
						}
						head.write(next);
					}
					boolean connect = head.toString(ISO_8859_1).startsWith("CONNECT ");
					try (Socket to = new Socket(InetAddress.getLoopbackAddress(), (connect ? tls : server).getAddress().getPort())) {
						(connect ? from : to).getOutputStream().write(connect ? "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1) : head.toByteArray());
						daemon(() -> pipe(to, from));
						pipe(from, to);
					}
				} catch (IOException e) {
					// the client or the server went away
				}
			});
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the other end is closed
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes(), out;
		requests.merge((exchange instanceof HttpsExchange ? "https" : "http") + "://ticketservice.example" + path, 1, Integer::sum);
		if (fixed.containsKey(path)) {
			out = fixed.get(path).isEmpty() ? null : fixed.get(path).getBytes(UTF_8);
		} else if (path.startsWith("/files/")) {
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
