// Stand-in for the PointMission tracker server, on port 80 of 127.0.0.1 (stubs/hosts points the
// tracker's name here). /api/cpi records the install of an app and uid and sends the browser back
// to the app's link with a new aid; /api/cpa answers 1 for an installed app and uid, 0 otherwise.
// Run: java stubs/tracker/TrackerServer.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackerServer {

	public static void main(String[] args) throws IOException {
		Set<String> installs = ConcurrentHashMap.newKeySet();
		AtomicInteger lastAid = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/api/cpi", exchange -> {
			Map<String, String> query = query(exchange);
			String app = query.get("app");
			installs.add(app + " " + query.get("uid"));
			String link = "pointmission://" + app.toLowerCase(Locale.ROOT) + "?aid=" + lastAid.incrementAndGet();
			System.out.println("install " + app + " " + query.get("uid") + " -> " + link);
			exchange.getResponseHeaders().set("Location", link);
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.createContext("/api/cpa", exchange -> {
			Map<String, String> query = query(exchange);
			String answer = installs.contains(query.get("app") + " " + query.get("uid")) ? "1" : "0";
			System.out.println("action " + query.get("app") + " " + query.get("uid") + " -> " + answer);
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("tracker on http://127.0.0.1:80");
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> values = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return values;
	}
}
