/*
 * The constructor reads the data file into a map once and starts listening on a free loopback
 * port, so getUrl is only known after it. Paths under /img/ return the file of that name beside
 * the data file. Every other request is logged, its form is decoded into params and it is routed
 * by path through answer, whose map goes back as JSON; an unknown path gets 404 and the body null.
 */
package dataserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the news portal's data API server (missing): a small server on loopback that
 * answers the app's form-encoded POSTs from a JSON data file (see stubs/data.json) as
 * {"success":..,"msg":..,"data":..}, and serves the images that lie beside that file.
 */
public class DataServer implements HttpHandler {
	private final Gson gson = new Gson();
	private final Map<String, Object> data;
	private final File dir;
	private final HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public DataServer(String dataFile) throws IOException {
		File file = new File(dataFile).getAbsoluteFile();
		Reader reader = new FileReader(file);
		data = gson.fromJson(reader, Map.class);
		reader.close();
		dir = file.getParentFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** the address the app's DATA_API_URL setting is pointed at */
	public String getUrl() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	/** each request taken in, as path?form */
	public List<String> getRequests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/img/")) {
			File image = new File(dir, path.substring(5));
			send(exchange, image.isFile() ? 200 : 404, image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0]);
			return;
		}
		String form = new String(readAll(exchange.getRequestBody()), "UTF-8");
		requests.add(path + "?" + form);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			String[] nameValue = pair.split("=", 2);
			params.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
		}
		Map<String, Object> answer = answer(path, params);
		send(exchange, answer == null ? 404 : 200, gson.toJson(answer).getBytes("UTF-8"));
	}

	private Map<String, Object> answer(String path, Map<String, String> params) {
		if (path.equals("/api/areas")) {
			return result(data.get("areas"), "no areas");
		} else if (path.equals("/api/menu")) {
			return result(table("menus").get(params.get("key")), "no menu " + params.get("key"));
		} else if (path.equals("/api/splash")) {
			Map splash = (Map) table("splash").get(params.get("platform"));
			if (splash == null) {
				return result(null, "no splash for platform " + params.get("platform"));
			}
			Map<String, Object> details = new LinkedHashMap<String, Object>(splash);
			details.put("imgUrl", getUrl() + "/img/" + splash.get("img"));
			return result(details, null);
		} else if (path.equals("/api/comments")) {
			List comments = (List) table("comments").get(params.get("newsId"));
			if (comments == null) {
				return result(null, "no news " + params.get("newsId"));
			}
			int pageSize = ((Number) data.get("pageSize")).intValue();
			int page = params.containsKey("pageNo") ? Integer.parseInt(params.get("pageNo")) : 1;
			int from = Math.min(comments.size(), (page - 1) * pageSize);
			return result(comments.subList(from, Math.min(comments.size(), from + pageSize)), null);
		} else if (path.equals("/api/userLog")) {
			return result(params, null);
		}
		return null;
	}

	private Map table(String name) {
		Map table = (Map) data.get(name);
		return table == null ? Collections.emptyMap() : table;
	}

	private static Map<String, Object> result(Object value, String failure) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("success", value != null);
		result.put("msg", value != null ? "" : failure);
		result.put("data", value);
		return result;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
