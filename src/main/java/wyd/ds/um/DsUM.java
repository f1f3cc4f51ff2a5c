/*
 * Reports game analytics to the Umeng game agent, turning each JSON argument into the typed values
 * UMGameAgent expects. initSDK logs the device info, sets up the agent, registers a DelegateUM
 * with WydDelegateManager and calls onResume once. The level, purchase and event methods each read
 * at most a few keys and fall back to defaults when keys are missing. They still call the agent
 * when the JSON cannot be parsed.
 */
package wyd.ds.um;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONException;
import org.json.JSONObject;

import wyd.adapter.WydDelegateManager;
import wyd.adapter.WydExtenderBase;
import wyd.ds.statistics.WydStatisticsInterface;

public class DsUM extends WydExtenderBase implements WydStatisticsInterface {

	public DsUM(long cppObjAddr) {
		super(cppObjAddr);
	}

	@Override
	public void initSDK(String args) {
		Log.v("wydUmeng", "intSDK");

		// #mac测试
		String strDeviceID = getDeviceInfo(m_activity);
		Log.i("wydUmeng", "==kk==umeng==intSDK" + strDeviceID);

		// Debug logging is forced off at start; setDebugMode can switch it afterwards from a JSON
		// flag.
		UMGameAgent.setDebugMode(false);

		UMGameAgent.updateOnlineConfig(m_activity);

		UMGameAgent.init(m_activity);

		DelegateUM delegateUM = new DelegateUM();
		WydDelegateManager.addDelegate(delegateUM);

		// onResume is called directly at the end of init rather than from an activity lifecycle
		// hook.
		UMGameAgent.onResume(m_activity);
	}

	/**
	 * Builds a JSON string with the Wi-Fi MAC and a device id. The id is the telephony device id,
	 * else the MAC, else the secure ANDROID_ID. Any exception, such as a SecurityException from a
	 * missing permission or a null service, yields null.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void failLevel(String paraStr) {
		Log.e("wydUmeng", "failLevel");
		// A missing id or bad JSON still reports the failure, with an empty level name.
		String str = "";
		try {
			JSONObject jstr = new JSONObject(paraStr);
			if (jstr.has("id")) {
				str = jstr.getString("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UMGameAgent.failLevel(str);
	}

	@Override
	public void finishLevel(String paraStr) {
		Log.v("wydUmeng", "finishLevel");
		String str = "";
		try {
			JSONObject jstr = new JSONObject(paraStr);
			if (jstr.has("id")) {
				str = jstr.getString("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UMGameAgent.finishLevel(str);
	}

	@Override
	public void startLevel(String paraStr) {
		Log.v("wydUmeng", "startLevel");
		String str = "";
		try {
			JSONObject jstr = new JSONObject(paraStr);
			if (jstr.has("id")) {
				str = jstr.getString("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UMGameAgent.startLevel(str);
	}

	@Override
	public void pay(String paraStr) {
		Log.e("wydUmeng", "pay");
		// Count and source are fixed at 1, and money and price default to 0.0. Given
		// {"money":6,"item":"gem","price":6}, the agent gets pay(6.0, "gem", 1, 6.0, 1).
		double money = 0.0;
		String str = "";
		int number = 1;
		double price = 0.0;
		int source = 1;
		try {
			JSONObject jstr = new JSONObject(paraStr);
			if (jstr.has("money")) {
				money = jstr.getDouble("money");
			}
			if (jstr.has("item")) {
				str = jstr.getString("item");
			}
			if (jstr.has("price")) {
				price = jstr.getDouble("price");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UMGameAgent.pay(money, str, number, price, source);
	}

	@Override
	public void buy(String paraStr) {
		Log.v("wydUmeng", "buy");
		// Every buy is one unit; price defaults to 0.0 and item to an empty string.
		String str = "";
		int number = 1;
		double price = 0.0;
		try {
			JSONObject jstr = new JSONObject(paraStr);
			if (jstr.has("item")) {
				str = jstr.getString("item");
			}
			if (jstr.has("price")) {
				price = jstr.getDouble("price");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UMGameAgent.buy(str, number, price);
	}

	@Override
	public void use(String paraStr) {
		Log.v("wydUmeng", "use");
		String str = "";
		int number = 1;
		double price = 0.0;
		try {
			JSONObject jstr = new JSONObject(paraStr);
			if (jstr.has("item")) {
				str = jstr.getString("item");
			}
			if (jstr.has("price")) {
				price = jstr.getDouble("price");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UMGameAgent.use(str, number, price);
	}

	@Override
	public void onEvent(String paraStr) {
		Log.v("wydUmeng", "onEvent");
		String str = "";
		try {
			JSONObject jstr = new JSONObject(paraStr);
			// The event name is read from the key even, and the activity comes from the base class
			// getActivity.
			if (jstr.has("even")) {
				str = jstr.getString("even");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UMGameAgent.onEvent(this.getActivity(), str);
	}

	@Override
	public void otherMethod(String args) {

	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	public void handlerUpdate() {
	}

    @Override
    public void active(String args) {
        
    }

    public void setDebugMode(String debugMode)
	{
		// Debug stays false unless the debug key holds a value that getBoolean accepts. Any other
		// value throws and leaves it false.
		boolean bDebug = false;
		try {
			JSONObject jobjTmp = new JSONObject(debugMode);
			if(jobjTmp.has("debug")){
				bDebug = jobjTmp.getBoolean("debug");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		UMGameAgent.setDebugMode(bDebug);
	}
}
