/*
 * Checks that DsUM hands game events to UMGameAgent with values read from JSON, and that
 * GameActivity reports its own resume and pause to the agent. UMGameAgent.events() keeps a growing
 * list shared across tests, so each test reads only the entries added after its activity is set
 * up. Missing fields and bad JSON still produce events, with empty strings and zero as defaults.
 */
package wyd.ds.um;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import host.GameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DsUMTest {

	/**
	 * The sublist starts at the size taken earlier, which leaves out events from earlier tests or
	 * activities.
	 */
	private static List<String> eventsSince(int from) {
		List<String> events = UMGameAgent.events();
		return events.subList(from, events.size());
	}

	@Test
	public void eventsReachTheAgentAndTheGameActivityReportsResumeAndPause() {
		// The device id is set before the activity starts, so the log under the wydUmeng tag can
		// show it.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000042");
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		int from = UMGameAgent.events().size();
		DsUM um = new DsUM(3001);
		um.initSDK("{}");
		um.startLevel("{\"id\":\"4\"}");
		um.failLevel("{\"id\":\"4\"}");
		um.finishLevel("{\"id\":\"5\"}");
		um.pay("{\"money\":6,\"item\":\"gem\",\"price\":\"0.5\"}");
		um.buy("{\"item\":\"sword\",\"price\":2}");
		um.use("{\"item\":\"potion\",\"price\":1}");
		um.onEvent("{\"even\":\"boss\"}");
		um.setDebugMode("{\"debug\":true}");
		game.pause().resume();
		String pkg = game.get().getPackageName();
		// The first four entries come from setting up the activity, not from initSDK. Numbers are
		// printed as doubles, so money 6 reads as 6.0 and price "0.5" as 0.5.
		assertEquals(Arrays.asList("setDebugMode false", "updateOnlineConfig " + pkg, "init " + pkg, "onResume GameActivity",
				"startLevel 4", "failLevel 4", "finishLevel 5", "pay 6.0 gem 1 0.5 1", "buy sword 1 2.0", "use potion 1 1.0",
				"onEvent boss", "setDebugMode true", "onPause GameActivity", "onResume GameActivity"), eventsSince(from));
		boolean deviceInfo = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wydUmeng")) {
			deviceInfo |= item.msg.contains("\"device_id\":\"860000000000042\"");
		}
		assertTrue(deviceInfo);
	}

	@Test
	public void missingFieldsAndBadJsonStillReportWithDefaults() {
		Robolectric.buildActivity(GameActivity.class).setup();
		int from = UMGameAgent.events().size();
		DsUM um = new DsUM(3002);
		um.startLevel("{\"level\":\"4\"}");
		um.failLevel("4");
		um.finishLevel("{");
		um.pay("{\"item\":\"gem\"}");
		um.buy("{\"price\":2}");
		um.use("potion");
		um.onEvent("{\"event\":\"boss\"}");
		um.setDebugMode("{\"debug\":true");
		// Each missing or unreadable value falls back to an empty string or 0.0. onEvent reads the
		// "even" key, so "event" gives an empty name, and unreadable debug JSON turns debug mode
		// off.
		assertEquals(Arrays.asList("startLevel ", "failLevel ", "finishLevel ", "pay 0.0 gem 1 0.0 1", "buy  1 2.0",
				"use  1 0.0", "onEvent ", "setDebugMode false"), eventsSince(from));
	}
}
