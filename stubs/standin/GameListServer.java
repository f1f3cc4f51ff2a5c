/*
 * Stand-in for the multi-game server: answers the game list request (pn, vc, ver) with its list
 * as JSON, or with "404" when ver is already its list's version, and serves each game's zip, made
 * from the files it was given.
 */
package standin;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GameListServer extends StandInServer {
	private final int verConf;
	private final List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
	private final Map<String, byte[]> zips = new HashMap<String, byte[]>();
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

	public GameListServer(int port, int verConf) throws IOException {
		super(port);
		this.verConf = verConf;
	}

	/** Adds a game whose zip holds the given files, by name. */
	public synchronized void addGame(String gameName, String resolution, boolean vh, String iconName,
			Map<String, byte[]> files) throws IOException {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			out.putNextEntry(new ZipEntry(file.getKey()));
			out.write(file.getValue());
			out.closeEntry();
		}
		out.close();
		String zipName = gameName + ".zip";
		zips.put("/games/" + zipName, zip.toByteArray());
		Map<String, Object> game = new LinkedHashMap<String, Object>();
		game.put("gameName", gameName);
		game.put("dlPath", "http://127.0.0.1:" + port() + "/games/" + zipName);
		game.put("resolution", resolution);
		game.put("vh", vh);
		game.put("iconName", iconName);
		games.add(game);
	}

	public synchronized List<Map<String, String>> requests() {
		return new ArrayList<Map<String, String>>(requests);
	}

	@Override
	protected synchronized byte[] answer(String path, Map<String, String> form) throws Exception {
		if (zips.containsKey(path)) {
			return zips.get(path);
		}
		if (!path.equals("/SmsServer/getmgparms")) {
			return null;
		}
		requests.add(form);
		if (String.valueOf(verConf).equals(form.get("ver"))) {
			return "404".getBytes("UTF-8");
		}
		Map<String, Object> list = new LinkedHashMap<String, Object>();
		list.put("pakageName", form.get("pn"));
		list.put("versionCode", form.get("vc"));
		list.put("mgflag", true);
		list.put("verConf", verConf);
		list.put("mgconf", games);
		return new Gson().toJson(list).getBytes("UTF-8");
	}
}
