/*
 * Static helpers around one activity set by setM_activity, which isNetworkAvailable and
 * hasShortCut need before use. Downloading, file reading and writing, and zip extraction all move
 * bytes through copy.
 */
package wyd.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network, file and launcher helpers of the multi-game downloader.
 */
public class Utils {
	private static final String TAG = "Utils";
	private static Activity m_activity = null;

	public static void setM_activity(Activity activity) {
		m_activity = activity;
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * Downloads url into dir, under the name after the url's last "/". Returns false, leaving no
	 * file, when the download fails.
	 */
	public static boolean downloadSave(String dir, String url) {
		File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Any status other than 200, even 206 or 304, is a failure, and no file is created.
			if (conn.getResponseCode() != 200) {
				Log.e(TAG, url + " answered " + conn.getResponseCode());
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				copy(in, out);
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (IOException e) {
			Log.e(TAG, "download of " + url + " failed", e);
			// Removes the partly written file so a failed copy leaves nothing behind.
			file.delete();
			return false;
		}
	}

	/** Whether the launcher already shows a shortcut with this title. */
	public static boolean hasShortCut(String name) {
		// Queries the launcher favorites provider at this fixed address; a null cursor is read as
		// no shortcut.
		Uri uri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
		Cursor c = m_activity.getContentResolver().query(uri, new String[] { "title" }, "title=?",
				new String[] { name }, null);
		if (c == null) {
			return false;
		}
		try {
			// The cursor is closed in finally, even if getCount throws.
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	public static void WriteFile(String path, String text) throws IOException {
		// Creates or truncates the file and writes the text as UTF-8, the encoding ReadFile
		// decodes with.
		OutputStream out = new FileOutputStream(path);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/** Returns the file's text, or null when it can't be read. */
	public static String ReadFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		// Stops at the end of the stream; neither stream is closed here, since callers own them.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
	}
}
