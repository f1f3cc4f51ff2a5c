/*
 * Base of the stand-in servers of stubs/: an HTTP server on 127.0.0.1 that reads url-encoded
 * forms and answers each request from its own state.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * answer gets each request's path and url-encoded form, where pairs without '=' or with an empty
 * name are dropped; a null reply is sent as 404 "not found", and any exception as 500 with its
 * text.
 */
public abstract class StandInServer implements HttpHandler {
	private final HttpServer server;

	/** Port 0 takes any free port. */
	protected StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The reply to a request, or null for 404. */
	protected abstract byte[] answer(String path, Map<String, String> form) throws Exception;

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		int status = 200;
		try {
			reply = answer(exchange.getRequestURI().getPath(), form(exchange.getRequestBody()));
			if (reply == null) {
				status = 404;
				reply = "not found".getBytes("UTF-8");
			}
		} catch (Exception e) {
			status = 500;
			reply = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) body.write(buf, 0, n);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
