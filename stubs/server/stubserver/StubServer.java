// Part of the replacement of the app's web service (stubs/server): the HTTP server on 127.0.0.1:8765 that
// serves every endpoint the app calls (Globals.URL + "<name>"), and the files uploaded to it.
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnozo.utilities.Globals;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {
	public static final int PORT = 8765;
	// the port it listens on: PORT, or the one -Dstub.port names (0: any free one, for test runs side by side)
	public int port;
	static StubServer running;

	public final Store store = new Store();
	// stubs/server/data.json: therapists, privacy policy, profile options
	public final JSONObject data;
	public AccountEndpoints account;
	public ProfileEndpoints profile;
	public PlanEndpoints plans;
	public FeedEndpoints feed;
	public EventEndpoints events;
	public ChatEndpoints chat;
	public PhotoEndpoints photos;
	final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final HttpServer server;

	public static synchronized StubServer start() {
		if (running == null)
			try {
				running = new StubServer();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		return running;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stub server on http://127.0.0.1:" + PORT + "/");
		Thread.currentThread().join();
	}

	StubServer() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8));
		account = new AccountEndpoints(this);
		profile = new ProfileEndpoints(this);
		plans = new PlanEndpoints(this);
		feed = new FeedEndpoints(this);
		events = new EventEndpoints(this);
		chat = new ChatEndpoints(this);
		photos = new PhotoEndpoints(this);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.port", PORT)), 0);
		port = server.getAddress().getPort();
		server.createContext("/", ex -> {
			try {
				handle(ex);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				ex.close();
			}
		});
		server.start();
	}

	public void on(String name, Endpoint e) {
		endpoints.put(name, e);
	}

	// Keeps the file and answers its URL, served back by GET /files/<n>-<fileName>.
	public synchronized String saveFile(String fileName, byte[] data) {
		String n = (files.size() + 1) + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(n, data);
		return "http://127.0.0.1:" + port + "/files/" + n;
	}

	void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(1);
		if (name.startsWith("files/")) {
			byte[] b = files.get(name.substring(6));
			String type = URLConnection.guessContentTypeFromName(name);
			send(ex, b == null ? 404 : 200, b == null ? new byte[0] : b, type == null ? "application/octet-stream" : type);
			return;
		}
		Endpoint e = endpoints.get(name);
		if (e == null) {
			send(ex, 404, fail("Unknown endpoint " + name).toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
			return;
		}
		Object o;
		try {
			Req r = read(ex);
			if (!name.startsWith("twitter/") && !Globals.strSecureKey.equals(r.p(Globals.secureKey))) // twitter4j sends no key
				o = fail("Invalid key");
			else {
				Member me = store.member(r.p(r.has("requesterId") ? "requesterId" : "userId"));
				if (me != null)
					me.lastSeen = System.currentTimeMillis();
				o = e.handle(r);
			}
		} catch (Exception x) {
			x.printStackTrace();
			o = fail(String.valueOf(x));
		}
		send(ex, 200, String.valueOf(o).getBytes(StandardCharsets.UTF_8),
				o instanceof String ? "text/plain; charset=UTF-8" : "application/json; charset=UTF-8");
	}

	static void send(HttpExchange ex, int code, byte[] b, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	// Query string, then the body: application/x-www-form-urlencoded, or multipart/form-data read by
	// commons-fileupload (its uploaded files kept with saveFile).
	Req read(HttpExchange ex) throws Exception {
		Req r = new Req();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		final String t = type == null ? "" : type;
		final byte[] body = ex.getRequestBody().readAllBytes();
		form(r, ex.getRequestURI().getRawQuery(), "UTF-8");
		if (t.startsWith("multipart/form-data")) {
			FileItemIterator items = new FileUpload().getItemIterator(new RequestContext() {
				public String getCharacterEncoding() {
					return "UTF-8";
				}

				public String getContentType() {
					return t;
				}

				public int getContentLength() {
					return body.length;
				}

				public InputStream getInputStream() {
					return new ByteArrayInputStream(body);
				}
			});
			while (items.hasNext()) {
				FileItemStream item = items.next();
				byte[] content = item.openStream().readAllBytes();
				if (item.isFormField())
					r.params.put(item.getFieldName(), new String(content, StandardCharsets.UTF_8));
				else if (content.length > 0)
					r.files.put(item.getFieldName(), saveFile(item.getName(), content));
			}
		} else {
			String cs = match(t, "charset=\"?([^\";\\s]+)");
			form(r, new String(body, StandardCharsets.ISO_8859_1), cs == null ? "UTF-8" : cs);
		}
		return r;
	}

	static void form(Req r, String s, String charset) throws IOException {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				r.params.put(URLDecoder.decode(kv.substring(0, i), charset), URLDecoder.decode(kv.substring(i + 1), charset));
		}
	}

	static String match(String s, String regex) {
		Matcher m = Pattern.compile(regex).matcher(s);
		return m.find() ? m.group(1) : null;
	}

	// JSON helpers: obj("k", v, ...), ok("k", v, ...) (status "true"), fail(message) (status "false")
	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2)
				o.put((String) kv[i], kv[i + 1]);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return o;
	}

	public static JSONObject ok(Object... kv) {
		return put(obj(kv), "status", "true");
	}

	public static JSONObject fail(String message) {
		return obj("status", "false", "message", message);
	}

	public static JSONObject put(JSONObject o, String k, Object v) {
		try {
			return o.put(k, v);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
