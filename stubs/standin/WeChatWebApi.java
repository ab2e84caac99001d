// Stand-in for WeChat's web API (sign-in is not rebuilt). It serves /sns/oauth2/access_token and
// /sns/userinfo on 127.0.0.1 from the accounts its caller gives (a sign-in code -> that account's
// user info: openid, unionid, nickname, sex, headimgurl), and an error for an unknown code or
// token. Starting it points https://api.weixin.qq.com at it, for this JVM.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatWebApi implements Closeable {
	private static final String HOST = "api.weixin.qq.com";
	private static final String PORT_PROPERTY = "standin.wechat.port";
	private final HttpServer server;
	private final Map<String, JSONObject> accountsByToken = new ConcurrentHashMap<>();

	public WeChatWebApi(Map<String, JSONObject> accountsByCode) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/sns/oauth2/access_token", exchange -> {
			// Only the code is checked: appid, secret and grant_type are ignored, and a code can
			// be redeemed any number of times. WeChat, by contrast, checks the app's credentials
			// and accepts each code only once.
			JSONObject account = accountsByCode.get(query(exchange).get("code"));
			if (account == null) {
				reply(exchange, error(40029, "invalid code"));
				return;
			}
			String token = UUID.randomUUID().toString();
			accountsByToken.put(token, account);
			// The reply lacks the expires_in, refresh_token and scope fields that WeChat's reply
			// carries, and a token issued here never expires.
			reply(exchange, json("access_token", token,
					"openid", account.optString("openid"), "unionid", account.optString("unionid")));
		});
		server.createContext("/sns/userinfo", exchange -> {
			Map<String, String> query = query(exchange);
			JSONObject account = accountsByToken.get(query.get("access_token"));
			if (account == null || !account.optString("openid").equals(query.get("openid"))) {
				reply(exchange, error(40014, "invalid access_token"));
			} else {
				reply(exchange, account);
			}
		});
		server.start();
		routeHostHere(server.getAddress().getPort());
	}

	private static synchronized void routeHostHere(int port) {
		// The factory can be set once per JVM; it reads the port of the latest stand-in.
		if (System.getProperty(PORT_PROPERTY) == null) {
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					if (!HOST.equals(url.getHost())) {
						throw new IOException("no network here for " + url);
					}
					return new URL("http", "127.0.0.1", Integer.getInteger(PORT_PROPERTY), url.getFile()).openConnection();
				}
			});
		}
		System.setProperty(PORT_PROPERTY, String.valueOf(port));
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	private static JSONObject error(int code, String message) {
		return json("errcode", code, "errmsg", message);
	}

	private static JSONObject json(Object... keysAndValues) {
		try {
			JSONObject obj = new JSONObject();
			for (int i = 0; i < keysAndValues.length; i += 2) {
				obj.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
			return obj;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static void reply(HttpExchange exchange, JSONObject body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
