// Stand-in for the forum server and the iTunes search service: one in-memory HTTP server on this
// machine (127.0.0.1:8765, the URLs of config.json). The forum (/forum/...) keeps users, sessions and
// message boxes; /search filters stubs/catalogue.json by the term.
package stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
	private static HttpServer server;
	/** name: password, email, description */
	private static final Map<String, String[]> users = new HashMap<>();
	private static final Map<String, String> sessions = new HashMap<>();
	/** "user/box": messages, newest first */
	private static final Map<String, List<Map<String, String>>> boxes = new HashMap<>();
	private static int lastId;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		users.put("demo", new String[] {"secret", "demo@example.com", "Football fan"});
		users.put("admin", new String[] {"admin", "admin@example.com", "Forum admin"});
		for (int i = 1; i <= 12; i++) {
			send("admin", "demo", "Match report " + i, "<p>Report " + i + "</p>");
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		server.createContext("/", StubServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
		form.putAll(form(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
		String path = exchange.getRequestURI().getPath();
		Object reply;
		synchronized (StubServer.class) {
			reply = path.equals("/search") ? search(form.get("term")) : forum(path.substring(path.lastIndexOf('/') + 1), form);
		}
		byte[] body = new Gson().toJson(reply).getBytes(UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static Map<String, String> form(String text) {
		Map<String, String> form = new HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) {
				form.put(URLDecoder.decode(nameValue[0], UTF_8), URLDecoder.decode(nameValue[1], UTF_8));
			}
		}
		return form;
	}

	private static Map<String, Object> search(String term) throws IOException {
		List<Map<String, String>> results = new ArrayList<>();
		try (Reader in = new FileReader("stubs/catalogue.json", UTF_8)) {
			List<Map<String, String>> catalogue = new Gson().fromJson(in, new TypeToken<List<Map<String, String>>>() {}.getType());
			for (Map<String, String> item : catalogue) {
				// Only collectionName is matched, as a case-insensitive substring, whereas the
				// iTunes Search API matches the term across several fields.
				if (term != null && !term.isEmpty() && item.get("collectionName").toLowerCase().contains(term.toLowerCase())) {
					results.add(item);
				}
			}
		}
		// No limit parameter is read, so every match comes back, while iTunes caps results at 50
		// by default.
		return Map.of("resultCount", results.size(), "results", results);
	}

	private static Map<String, Object> forum(String op, Map<String, String> form) {
		String name = form.get("username");
		String[] user = users.get(name);
		switch (op) {
		case "config":
			return reply(true, null, Map.of("signUpEnabled", "1", "messages", "1", "conversations", "1"));
		case "signup":
			if (user != null) {
				return reply(false, "That username is taken", null);
			}
			users.put(name, new String[] {form.get("password"), form.get("email"), form.get("name")});
			return signIn(name);
		case "signin":
			if (form.containsKey("google")) {
				// Google: the username is the account's email; its first sign-in makes the forum user.
				for (Map.Entry<String, String[]> entry : users.entrySet()) {
					if (name.equals(entry.getValue()[1])) {
						return signIn(entry.getKey());
					}
				}
				users.put(name, new String[] {null, name, null});
				return signIn(name);
			}
			return user != null && user[0] != null && user[0].equals(form.get("password")) ? signIn(name)
					: reply(false, "Wrong username or password", null);
		case "reset":
			for (String[] known : users.values()) {
				if (form.get("email").equals(known[1])) {
					return reply(true, null, null);
				}
			}
			return reply(false, "No account has that email", null);
		}
		String signedIn = sessions.get(form.get("session"));
		if (signedIn == null) {
			return reply(false, "Please sign in", null);
		}
		List<Map<String, String>> box = box(signedIn, form.get("box"));
		switch (op) {
		case "messages":
			int size = Integer.parseInt(form.get("size"));
			int from = Math.min((Integer.parseInt(form.get("page")) - 1) * size, box.size());
			return reply(true, null, new ArrayList<>(box.subList(from, Math.min(from + size, box.size()))));
		case "message":
			for (Map<String, String> message : box) {
				if (message.get("id").equals(form.get("id"))) {
					return reply(true, null, message);
				}
			}
			return reply(false, "No such message", null);
		case "send":
			if (!users.containsKey(form.get("to"))) {
				return reply(false, "No such user", null);
			}
			send(signedIn, form.get("to"), form.get("subject"), form.get("body"));
			return reply(true, null, null);
		}
		return reply(false, "Unknown request", null);
	}

	private static Map<String, Object> signIn(String name) {
		String session = UUID.randomUUID().toString();
		sessions.put(session, name);
		Map<String, String> user = new HashMap<>();
		user.put("userName", name);
		user.put("description", users.get(name)[2]);
		return reply(true, null, Map.of("session", session, "user", user));
	}

	private static List<Map<String, String>> box(String user, String box) {
		return boxes.computeIfAbsent(user + "/" + box, key -> new ArrayList<>());
	}

	/** Into the recipient's messages and the sender's conversations. */
	private static void send(String from, String to, String subject, String body) {
		Map<String, String> message = Map.of("id", String.valueOf(++lastId), "userName", from, "subject", subject,
				"body", body, "date", new Date().toString());
		box(to, "MESSAGE").add(0, message);
		box(from, "CONVERSATION").add(0, message);
	}

	private static Map<String, Object> reply(boolean success, String message, Object data) {
		Map<String, Object> reply = new HashMap<>();
		reply.put("success", success);
		reply.put("message", message);
		reply.put("data", data);
		return reply;
	}
}
