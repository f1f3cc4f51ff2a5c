/*
 * Downloads and unpacks extra game packages listed in a server-supplied configuration, adds
 * home-screen shortcuts for them, and writes the launcher file that describes the selected game.
 * init must be called first: it sets the activity and the two directories that every other static
 * method uses. It then starts a background thread that refreshes MultiGame.conf from the server,
 * reads it back, and processes each entry. The configuration is re-saved after each entry is
 * unpacked, so progress made before a failure is kept.
 */
package wyd.mg;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.lantevo.api.inappbilling.util.Config_Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import wyd.common.Utils;
import wyd.common.ZipUtils;

public class MultiGame {

	/**
	 * confPath is the internal files directory, which holds both .conf files. resPath is the
	 * external files directory when storage is mounted, otherwise the same as confPath.
	 */
	private static String confPath = null;
	private static String resPath = null;
	private static Activity m_activity = null;
	private static final String serverConfFile = "MultiGame.conf";
	private static final String launcherConfFile = "CurGame.conf";

	public static void init(Activity activity) {
		MultiGame.m_activity = activity;
		Utils.setM_activity(m_activity);
		confPath = m_activity.getFilesDir().getAbsolutePath() + "/";
		if (isSDCardAvailable()) {
			resPath = m_activity.getExternalFilesDir(null).toString() + "/";
		} else {
			resPath = confPath;
		}

		Thread dlThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// getConfFromServer also returns true when the server reports no update or answers
				// with a non-200 status, so the local configuration is still processed. It returns
				// false only when there is no network or an exception occurs, and then nothing is
				// processed.
				if (getConfFromServer()) {
					Multigameconf mgconf = getMGConf();
					// Stops when no configuration has been saved or when the feature flag is
					// false.
					if ((mgconf == null) || (!mgconf.getMgflag())) {
						return;
					}
					List<MGConfItem> conf = mgconf.getgConfItems();
					for (int i = 0; i < conf.size(); i++) {
						MGConfItem gci = conf.get(i);
						if (!gci.getIsDownloaded()) {
							if (Utils.downloadSave(resPath, gci.getDlPath())) {
								// The zip is taken from resPath under the last segment of dlPath.
								// For example, "a/b/g2.zip" gives "g2.zip".
								String fileName = gci.getDlPath()
										.substring(
												gci.getDlPath().lastIndexOf("/") + 1);
								try {
									File zipfile = new File(resPath + fileName);
									ZipUtils.upZipFile(zipfile, resPath);
									zipfile.delete();
								} catch (ZipException e) {
									e.printStackTrace();
									// The entry stays undownloaded, so the next init tries it
									// again.
									continue; // not unpacked: neither marked nor given a shortcut
								} catch (IOException e) {
									e.printStackTrace();
									continue;
								}

								// Uses the 1-based index, so the second entry gets a shortcut to
								// .HelloLua2.
								addShortcut(i + 1, gci.getGameName(),
										gci.getIconName());
								gci.setIsDownloaded(true);
								saveConf(mgconf);
							}
						} else {
							// An entry that is already downloaded only gets its shortcut restored
							// when the shortcut is missing.
							if (!Utils.hasShortCut(gci.getGameName())) {
								addShortcut(i + 1, gci.getGameName(),
										gci.getIconName());
							}
						}
					}
				}
			}
		});

		dlThread.start();
	}

	/**
	 * 判断 SDCard 是否存在 [当没有外挂空间的时候，该方法可能永远返回 false]
	 */
	private static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Broadcasts the launcher's install-shortcut intent. The icon is looked up by drawable name,
	 * and getIdentifier returns 0 when that name does not exist.
	 */
	private static void addShortcut(int index, String gameName, String iconName) {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, gameName);

		// Lets the launcher add a copy even if the shortcut already exists. This is why init
		// checks hasShortCut before re-adding one.
		shortcut.putExtra("duplicate", true);

		// 快捷方式的图标
		Resources res = m_activity.getResources();
		int iconid = res.getIdentifier(iconName, "drawable", m_activity.getPackageName());
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
				.fromContext(m_activity, iconid);  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		ComponentName comp = ComponentName.createRelative(m_activity.getPackageName(),
				".HelloLua" + index);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(Intent.ACTION_MAIN).setComponent(comp));
		m_activity.sendBroadcast(shortcut);
	}

	/**
	 * Any IOException is only logged, so callers cannot tell whether CurGame.conf was written.
	 */
	public static void wirteConfFile(int gameIndex) {
		String writeString = getConfFile(gameIndex);
		try {
			Utils.WriteFile(confPath + launcherConfFile, writeString);
			Log.d("MultiGamePath", confPath + launcherConfFile);
			Log.d("MultiGameContent", writeString);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An index of 0 writes only curIndex and path. A positive index requires a saved configuration
	 * with at least that many entries, and it also changes the activity's orientation as a side
	 * effect. Slashes in path become colons, so "/data/x/" is written as ":data:x:".
	 */
	private static String getConfFile(int gameIndex) {

		Map<String, String> stringMap = new HashMap<String, String>();
		stringMap.put("curIndex", String.valueOf(gameIndex));
		stringMap.put("path", resPath.replaceAll("/", ":"));
		if (gameIndex > 0) {
			Multigameconf mgconf = getMGConf();
			MGConfItem mgconfItem = mgconf.getgConfItems().get(gameIndex-1);
			String resolution = mgconfItem.getResolution();
			stringMap.put("width", resolution.substring(0, resolution.indexOf("*")));
			stringMap.put("height", resolution.substring(resolution.indexOf("*") + 1));
			if(mgconfItem.getVh()) {
				m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			
		}
		JSONObject result = new JSONObject(stringMap);
		return result.toString();
	}

	/**
	 * Posts the package name, the version name and the local verConf ("0" when nothing is saved).
	 * A 200 reply whose trimmed body is "404" means there is no update; any other 200 body is
	 * saved as the new configuration.
	 */
	private static boolean getConfFromServer() {
		if (Utils.isNetworkAvailable() ) {
			String url = Config_Util.readProperty(m_activity, "mgServerUrl");
			try {
				String packageName = m_activity.getPackageName();
				String versionName = m_activity.getPackageManager()
						.getPackageInfo(m_activity.getPackageName(), 0).versionName;
				String verConf = "0";
				Multigameconf mgConf = getMGConf();
				if (mgConf != null) {
					verConf = mgConf.getVerConf().toString();
				}
				HttpPost httpPost = new HttpPost(url);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("pn", packageName));
				params.add(new BasicNameValuePair("vc", versionName));
				params.add(new BasicNameValuePair("ver", verConf));
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String response = EntityUtils.toString(
							httpResponse.getEntity(), HTTP.UTF_8);
					if (response.trim().equals("404")) {
						Log.d("getConfFromServer", "不需要升级");
					} else {
						saveConf(response);
					}
				}
				// Runs only when execute returns normally. An exception skips the shutdown and
				// makes the method return false.
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		} else {
			
			return false;
		}
		return true;
	}

	/**
	 * In the server's JSON the entries sit under "mgconf". They are rebuilt by stripping the array
	 * brackets, appending ",", splitting on "},", and restoring "}". For example,
	 * [{"a":1},{"b":2}] becomes {"a":1} and {"b":2}. The resulting object is written with its list
	 * under the field name gConfItems.
	 */
	private static void saveConf(String jsonData) {
		Gson gson = new Gson();
		Multigameconf mgconf = gson.fromJson(jsonData,
				Multigameconf.class);
		try {
			JSONObject dataJson = new JSONObject(jsonData);
			String mgconfString = dataJson.getString("mgconf");
			String subMgconfString = mgconfString.substring(1,
					mgconfString.length() - 1)
					+ ",";
			String[] subMgconfJsonString = subMgconfString.split("\\}\\,");
			List<MGConfItem> gConfItems = new ArrayList<MGConfItem>();
			for (int i = 0; i < subMgconfJsonString.length; i++) {
				MGConfItem gameConf = gson.fromJson(
						subMgconfJsonString[i] + "}", MGConfItem.class);
				gConfItems.add(gameConf);
			}
			mgconf.setgConfItems(gConfItems);
			Utils.WriteFile(confPath + serverConfFile, gson.toJson(mgconf));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null when no file is saved. The list is rebuilt from the "gConfItems" key, which is
	 * the name saveConf writes. If JSON parsing fails, the Gson-parsed object is returned without
	 * its list being rebuilt.
	 */
	private static Multigameconf getMGConf() {
		String dataConf = Utils.ReadFile(confPath + serverConfFile);
		if (dataConf != null) {
			Gson gson = new Gson();
			Multigameconf serverConf = gson.fromJson(dataConf,
					Multigameconf.class);
			try {
				JSONObject dataJson = new JSONObject(dataConf);
				String mgconfString = dataJson.getString("gConfItems");
				String subMgconfString = mgconfString.substring(1,
						mgconfString.length() - 1)
						+ ",";
				String[] subMgconfJsonString = subMgconfString.split("\\}\\,");
				List<MGConfItem> gConfItems = new ArrayList<MGConfItem>();
				for (int i = 0; i < subMgconfJsonString.length; i++) {
					MGConfItem gameConf = gson.fromJson(
							subMgconfJsonString[i] + "}", MGConfItem.class);
					gConfItems.add(gameConf);
				}
				serverConf.setgConfItems(gConfItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return serverConf;
		} else {
			return null;
		}

	}

	/**
	 * Overwrites the whole file with the current state, including any isDownloaded flags that were
	 * just set.
	 */
	private static void saveConf(Multigameconf mgconf) {
		Gson gson = new Gson();
		String conf = gson.toJson(mgconf);
		try {
			Utils.WriteFile(confPath + serverConfFile, conf);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
