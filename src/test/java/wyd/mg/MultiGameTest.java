/*
 * Robolectric tests of the multi-game download. Each test starts GameActivity against a
 * GameListServer on local port 18080. It then checks what is left on the device: MultiGame.conf
 * and CurGame.conf in the files folder, the unpacked games, launcher shortcut broadcasts and the
 * requested orientation. serve registers the games every test uses and keeps the server so
 * stopServer can free the port after each test. The download runs in the background, so tests wait
 * with Await.until on helpers such as downloaded() before asserting.
 */
package wyd.mg;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import host.Await;
import host.GameActivity;
import standin.GameListServer;
import wyd.common.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiGameTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by serve; left null when a test fails before serving, which stopServer allows for.
	 */
	private GameListServer server;

	/** The launcher's shortcut list: it shows "demo" only. */
	public static class Launcher extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// The first selection argument is taken as the shortcut name; a query without
			// selection arguments would throw here.
			if ("demo".equals(args[0])) cursor.addRow(new Object[] { "demo" });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	/**
	 * One zip entry inside a folder named after the game, e.g. files("demo") gives demo/main.lua
	 * holding print('demo').
	 */
	private static Map<String, byte[]> files(String name) {
		return Collections.singletonMap(name + "/main.lua", ("print('" + name + "')").getBytes(StandardCharsets.UTF_8));
	}

	/** The server lists demo (landscape) and other (portrait). */
	private void serve(GameListServer games) throws IOException {
		server = games;
		// Order matters: demo is game 1 and other is game 2, which fixes the HelloLua1/HelloLua2
		// shortcut targets and the curIndex values below.
		server.addGame("demo", "960*640", true, "ic_launcher", files("demo"));
		server.addGame("other", "480*800", false, "ic_launcher", files("other"));
	}

	private String conf(String name) {
		// The tests expect null here for a missing file (withoutNetworkNothingIsAsked asserts it).
		return Utils.ReadFile(app.getFilesDir() + "/" + name);
	}

	/** The games MultiGame.conf marks downloaded (none while it is missing or being written). */
	private List<String> downloaded() {
		List<String> names = new ArrayList<String>();
		try {
			JSONArray games = new JSONObject(conf("MultiGame.conf")).getJSONArray("gConfItems");
			for (int i = 0; i < games.length(); i++) {
				if (games.getJSONObject(i).getBoolean("isDownloaded")) names.add(games.getJSONObject(i).getString("gameName"));
			}
		} catch (Exception e) {
		}
		return names;
	}

	/** Each shortcut broadcast: name, icon, target activity. */
	private List<String> shortcuts() {
		List<String> shortcuts = new ArrayList<String>();
		// Robolectric records every broadcast the app sent; only shortcut installs are kept, in
		// send order.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (!"com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) continue;
			Intent.ShortcutIconResource icon = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			Intent target = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			// Gives strings such as "demo <package>:drawable/ic_launcher <package>.HelloLua1", the
			// form shortcut() builds for comparison.
			shortcuts.add(intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + " " + icon.resourceName + " "
					+ target.getComponent().getClassName());
		}
		return shortcuts;
	}

	private String shortcut(String name, int index) {
		// index is the game's 1-based place in the server's list, which picks the HelloLua
		// activity.
		return name + " " + app.getPackageName() + ":drawable/ic_launcher " + app.getPackageName() + ".HelloLua" + index;
	}

	@Test
	public void initDownloadsEachGameIntoTheResourceFolderAndAddsItsShortcut() throws Exception {
		// With external storage mounted, games unpack under getExternalFilesDir; the other tests
		// leave it unmounted and look under getFilesDir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		serve(new GameListServer(18080, 2));
		Robolectric.buildActivity(GameActivity.class).setup();
		Await.until(() -> downloaded().size() == 2);
		Map<String, String> request = server.requests().get(0);
		// Sorting the keys checks that the list request carries exactly pn, vc and ver.
		assertEquals(Arrays.asList("pn", "vc", "ver"), new ArrayList<String>(new TreeMap<String, String>(request).keySet()));
		// ver is 0 because no list was saved yet.
		assertEquals(app.getPackageName() + " 0", request.get("pn") + " " + request.get("ver"));
		File res = app.getExternalFilesDir(null);
		assertTrue(new File(res, "demo/main.lua").isFile() && new File(res, "other/main.lua").isFile());
		// Each zip is deleted once it is unpacked.
		assertFalse(new File(res, "demo.zip").exists() || new File(res, "other.zip").exists());
		assertEquals(Arrays.asList(shortcut("demo", 1), shortcut("other", 2)), shortcuts());
	}

	@Test
	public void curGameConfNamesTheChosenGameItsSizeAndOrientation() throws Exception {
		serve(new GameListServer(18080, 2));
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		Await.until(() -> downloaded().size() == 2);
		// The expected path is the files folder with every '/' turned into ':', e.g. "/a/b/"
		// becomes ":a:b:".
		String path = (app.getFilesDir() + "/").replace('/', ':');
		// Index 2 is other, 480*800 with vh false, so portrait.
		MultiGame.wirteConfFile(2);
		assertEquals("{curIndex=2, height=800, path=" + path + ", width=480}", curGame());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
		MultiGame.wirteConfFile(1);
		assertEquals("{curIndex=1, height=640, path=" + path + ", width=960}", curGame());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		MultiGame.wirteConfFile(0);
		// Index 0 names no game: only curIndex and path are written, with no size.
		assertEquals("{curIndex=0, path=" + path + "}", curGame());
	}

	private String curGame() throws Exception {
		JSONObject json = new JSONObject(conf("CurGame.conf"));
		Map<String, Object> sorted = new TreeMap<String, Object>();
		// Keys go through a TreeMap so toString has a fixed order, e.g. "{curIndex=1, height=640,
		// ...}".
		for (String key : (Iterable<String>) json::keys) sorted.put(key, json.get(key));
		return sorted.toString();
	}

	@Test
	public void withoutNetworkNothingIsAsked() throws Exception {
		// With no active network the activity must not ask the server at all.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		serve(new GameListServer(18080, 2));
		Robolectric.buildActivity(GameActivity.class).setup();
		Await.quiet();
		assertNull(conf("MultiGame.conf"));
		assertEquals(Collections.emptyList(), shortcuts());
	}

	@Test
	public void unchangedListKeepsSavedGamesAndRestoresOnlyMissingShortcuts() throws Exception {
		// The list version is 3: the first run asks with ver 0 and saves version 3, so the second
		// run sends ver=3 and the server answers "404".
		serve(new GameListServer(18080, 3));
		Robolectric.buildActivity(GameActivity.class).setup();
		Await.until(() -> downloaded().size() == 2);
		String saved = conf("MultiGame.conf");
		File res = app.getFilesDir();
		// Deleting the unpacked files shows that the second run downloads nothing again, since
		// they are still missing at the end.
		assertTrue(new File(res, "demo/main.lua").delete() && new File(res, "other/main.lua").delete());
		// From now on demo's shortcut counts as installed, so only other's is broadcast again:
		// demo and other from the first run, then other, three in all.
		Robolectric.setupContentProvider(Launcher.class, "com.android.launcher.settings");
		Robolectric.buildActivity(GameActivity.class).setup();
		Await.until(() -> shortcuts().size() >= 3);
		assertTrue(server.requests().toString().contains("ver=3"));
		assertEquals(Arrays.asList(shortcut("demo", 1), shortcut("other", 2), shortcut("other", 2)), shortcuts());
		// An unchanged list leaves the saved conf byte for byte as it was.
		assertEquals(saved, conf("MultiGame.conf"));
		assertFalse(new File(res, "demo/main.lua").exists() || new File(res, "other/main.lua").exists());
	}

	@Test
	public void aFailedDownloadOrUnpackIsNeitherMarkedNorGivenAShortcut() throws Exception {
		serve(new GameListServer(18080, 2) {
			@Override
			protected synchronized byte[] answer(String path, Map<String, String> form) throws Exception {
				// Bytes that are not a zip make other's unpack fail.
				if (path.endsWith("/other.zip")) return "not a zip".getBytes(StandardCharsets.UTF_8);
				// demo.zip gets null, the same answer GameListServer gives an unknown path, so its
				// download fails.
				return path.endsWith("/demo.zip") ? null : super.answer(path, form);
			}
		});
		// third is added after serve's two, so it is game 3.
		server.addGame("third", "480*800", false, "ic_launcher", files("third"));
		Robolectric.buildActivity(GameActivity.class).setup();
		Await.until(() -> downloaded().contains("third"));
		assertEquals(Arrays.asList("third"), downloaded());
		// third keeps its place in the list, HelloLua3, even though the two games before it
		// failed.
		assertEquals(Arrays.asList(shortcut("third", 3)), shortcuts());
		assertFalse(new File(app.getFilesDir(), "demo.zip").exists());
	}
}
