/*
 * Queues statistics events as URL-encoded form posts on one daemon thread, so events reach the
 * server in call order and callers never block. init stores the ids and URL in static fields that
 * every later form and post reads. Each form is built on the caller's thread when the event is
 * queued, so events queued before init carry empty ids. Replies are ignored except for getUIConf,
 * whose text goes back on the GL thread. Failures are only logged.
 */
package wyd.ds.statistics;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import wyd.common.Utils;

/**
 * Sends game events, with the values given at init, to the statistics server at the init url.
 * Each request is a form POST made on one background thread, in the order the events came.
 */
public class WydStatistics {
	private static final String TAG = "WydStatistics";
	/**
	 * With a single thread, posts run one at a time, so a slow server delays every later event; as
	 * a daemon, the thread never keeps the process alive.
	 */
	private static final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, TAG);
			thread.setDaemon(true);
			return thread;
		}
	});
	/**
	 * Empty strings rather than null, so forms built before init still encode.
	 */
	private static String m_appId = "";
	private static String m_channelId = "";
	private static String m_distributeId = "";
	/**
	 * Before init, new URL("") throws, so events sent then are logged and dropped.
	 */
	private static String m_url = "";

	public static void init(Activity activity, String appId, String channelId, String distributeId, String url) {
		m_appId = appId;
		m_channelId = channelId;
		m_distributeId = distributeId;
		m_url = url;
	}

	public static void maxLevel(String id) {
		send("maxLevel", "id", id);
	}

	public static void pay(String item, String price, String money) {
		send("pay", "item", item, "price", price, "money", money);
	}

	public static void buy(String item, String price, String money) {
		send("buy", "item", item, "price", price, "money", money);
	}

	public static void avaliableUser(String args) {
		// Posted under the event name active, not the method's name.
		send("active", "args", args);
	}

	/**
	 * Asks the server for the UI configuration; its text comes back through
	 * dsWyd.callback("getUIConf", text) on the GL thread. Nothing comes back when the server can't
	 * be reached.
	 */
	public static void getUIConf(final DsWyd dsWyd) {
		// The form is built now, so it carries the init values current at call time.
		final String body = form("getUIConf");
		sender.execute(new Runnable() {
			@Override
			public void run() {
				final String text = post(body);
				if (text != null) {
					// The callback is posted to the GL thread rather than run on the sender
					// thread.
					dsWyd.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							dsWyd.callback("getUIConf", text);
						}
					});
				}
			}
		});
	}

	private static void send(String event, String... fields) {
		final String body = form(event, fields);
		sender.execute(new Runnable() {
			@Override
			public void run() {
				post(body);
			}
		});
	}

	private static String form(String event, String... fields) {
		// The fixed fields come first; for example, pay("gem","6","6") with appId a1 gives
		// event=pay&appId=a1&channelId=…&distributeId=…&item=gem&price=6&money=6.
		String[] all = { "event", event, "appId", m_appId, "channelId", m_channelId, "distributeId", m_distributeId };
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] pairs : new String[][] { all, fields }) {
				for (int i = 0; i < pairs.length; i += 2) {
					if (sb.length() > 0) sb.append('&');
					// fields must come in name/value pairs; a null value makes URLEncoder throw
					// NullPointerException on the caller's thread.
					sb.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this branch only turns a checked exception into an
			// unchecked one.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** Returns the reply's text, or null when the server can't be reached or refuses. */
	private static String post(String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(m_url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			// Only 200 counts; other codes return null before the body is read.
			if (conn.getResponseCode() != 200) {
				Log.e(TAG, "server answered " + conn.getResponseCode() + " to " + body);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Utils.copy(in, out);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "can't send " + body + " to " + m_url, e);
			return null;
		}
	}
}
