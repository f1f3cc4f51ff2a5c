/*
 * Forwards the statistics interface calls to WydStatistics, parsing each JSON argument into
 * strings. Only init, level finish, pay, buy, active and UI config reach WydStatistics; the other
 * calls do nothing. Native callbacks go back through callbackByMethodName with the stored native
 * object address.
 */
package wyd.ds.statistics;

import org.json.JSONException;
import org.json.JSONObject;

import wyd.adapter.WydExtenderBase;

public class DsWyd extends WydExtenderBase implements WydStatisticsInterface {

	public DsWyd(long cppObjAddr) {
		super(cppObjAddr);
	}

	@Override
	public void initSDK(String args) {
		// Empty strings are the defaults. If parsing fails midway, the keys read before the
		// failure keep their values, and init still runs with the rest left empty.
		String AppId = "";
		String ChannelId = "";
		String DistributeId = "";
		String Url = "";
		try {
			JSONObject jobj = new JSONObject(args);
			JSONObject jsonConfig = jobj.getJSONObject("SDKInitConfig");
			AppId = jsonConfig.getString("AppId");
			ChannelId = jsonConfig.getString("ChannelId");
			DistributeId = jsonConfig.getString("DistributeId");
			Url = jsonConfig.getString("Url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		WydStatistics.init(m_activity, AppId, ChannelId, DistributeId, Url);
	}

	@Override
	public void failLevel(String args) {

	}

	@Override
	public void finishLevel(String args) {
		try {
			JSONObject jstr = new JSONObject(args);
			// A finished level is reported as the highest level reached, and only when it has an
			// id. A missing id or bad JSON reports nothing.
			if (jstr.has("id")) {
				WydStatistics.maxLevel(jstr.getString("id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startLevel(String args) {

	}

	@Override
	public void pay(String args) {
		// Absent keys are sent as empty strings. Unparsable JSON skips the report entirely,
		// because the WydStatistics call is inside the try.
		try {
			JSONObject jstr = new JSONObject(args);
			String price = "";
			String item = "";
			String money = "";
			if (jstr.has("money")) {
				money = jstr.getString("money");
			}
			if (jstr.has("item")) {
				item = jstr.getString("item");
			}
			if (jstr.has("price")) {
				price = jstr.getString("price");
			}
			WydStatistics.pay(item, price, money);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void buy(String args) {
		try {
			JSONObject jstr = new JSONObject(args);
			String price = "";
			String item = "";
			String money = "";
			if (jstr.has("money")) {
				money = jstr.getString("money");
			}
			if (jstr.has("item")) {
				item = jstr.getString("item");
			}
			if (jstr.has("price")) {
				price = jstr.getString("price");
			}
			WydStatistics.buy(item, price, money);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void use(String args) {

	}

	@Override
	public void onEvent(String args) {
	}

	@Override
	public void active(String args) {
		WydStatistics.avaliableUser(args);
	}

	@Override
	public void otherMethod(String args) {

	}

	@Override
	public String getVersion() {
		return null;
	}

	/**
	 * The string argument is unused; WydStatistics receives this extender itself.
	 */
	public void getUIConf(String str) {
		WydStatistics.getUIConf(this);
	}

	public void callback(String methodName, String pszResult) {
		this.callbackByMethodName(this.m_cppObjectAddr, methodName, pszResult);
	}
}
