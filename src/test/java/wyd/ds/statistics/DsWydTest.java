/*
 * Sends calls to the DsWyd extender and reads what a local StatisticsServer receives as form
 * events. Only some calls post an event, and each event carries the init values parsed from the
 * SDKInitConfig JSON. getUIConf sends the server's reply back through a callback on the GL thread.
 * Bad JSON, missing ids and an unreachable server make calls post nothing or call nothing back.
 */
package wyd.ds.statistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import host.Await;
import host.GameActivity;
import host.ShadowWydExtenderBase;
import standin.StatisticsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DsWydTest {

	private static String init(String url) {
		return "{\"SDKInitConfig\":{\"AppId\":\"app1\",\"ChannelId\":\"ch1\",\"DistributeId\":\"d1\",\"Url\":\"" + url + "\"}}";
	}

	/** The form the server gets: the event, the init values, then the event's fields. */
	private static Map<String, String> form(String event, String... fields) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("event", event);
		form.put("appId", "app1");
		form.put("channelId", "ch1");
		form.put("distributeId", "d1");
		// Fields come in name and value pairs, for example ("id", "7") adds id=7.
		for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
		return form;
	}

	private static boolean calledBack(long addr) {
		// The list is copied into an array before it is read, because another thread may add to
		// it.
		for (String callback : ShadowWydExtenderBase.CALLBACKS.toArray(new String[0])) {
			if (callback.startsWith(addr + " ")) return true;
		}
		return false;
	}

	@Test
	public void eventsReachTheServerAndTheUIConfComesBackOnTheGLThread() throws Exception {
		Robolectric.buildActivity(GameActivity.class).setup();
		final StatisticsServer server = new StatisticsServer(0, "{\"theme\":\"dark\"}");
		// The latch holds the GL thread busy, so a getUIConf reply can only be delivered after it
		// is released; this shows the callback waits for that thread.
		final CountDownLatch glBusy = new CountDownLatch(1);
		GameActivity.GL_THREAD.execute(() -> {
			try {
				glBusy.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			DsWyd ds = new DsWyd(2001);
			ds.initSDK(init(server.url()));
			ds.finishLevel("{\"id\":\"7\"}");
			ds.pay("{\"item\":\"gem\",\"price\":\"6\",\"money\":60}");
			ds.buy("{\"item\":\"sword\",\"price\":\"2\",\"money\":\"20\"}");
			ds.active("day1");
			ds.failLevel("{\"id\":\"8\"}");
			ds.startLevel("{\"id\":\"8\"}");
			ds.use("{\"item\":\"gem\"}");
			ds.onEvent("{\"even\":\"boss\"}");
			ds.otherMethod("x");
			ds.getUIConf("");
			// Only five of the ten calls post an event; failLevel, startLevel, use, onEvent and
			// otherMethod send nothing.
			Await.until(() -> server.events().size() == 5);
			Await.quiet();
			assertFalse("called back off the GL thread", calledBack(2001));
		} finally {
			// The GL thread is released even if an assertion fails, so later tests can still use
			// it.
			glBusy.countDown();
		}
		Await.until(() -> ShadowWydExtenderBase.CALLBACKS.contains("2001 getUIConf {\"theme\":\"dark\"}"));
		// finishLevel is sent as maxLevel, a numeric money value of 60 arrives as the string "60",
		// and active sends its argument under "args".
		assertEquals(Arrays.asList(form("maxLevel", "id", "7"), form("pay", "item", "gem", "price", "6", "money", "60"),
				form("buy", "item", "sword", "price", "2", "money", "20"), form("active", "args", "day1"),
				form("getUIConf")), server.events());
		server.stop();
	}

	@Test
	public void missingFieldsAreSentEmptyAndBadOrIdlessCallsReportNothing() throws Exception {
		Robolectric.buildActivity(GameActivity.class).setup();
		StatisticsServer server = new StatisticsServer(0, "ui");
		DsWyd ds = new DsWyd(2002);
		ds.initSDK(init(server.url()));
		ds.pay("{\"item\":\"gem\"}");
		ds.buy("{\"money\":\"20\"}");
		ds.finishLevel("{\"level\":\"7\"}");
		ds.finishLevel("7");
		ds.pay("gem");
		ds.buy("{");
		ds.getUIConf("");
		Await.until(() -> ShadowWydExtenderBase.CALLBACKS.contains("2002 getUIConf ui"));
		// pay and buy send missing fields as empty strings, while finishLevel without an id and
		// the non-JSON calls send nothing.
		assertEquals(Arrays.asList(form("pay", "item", "gem", "price", "", "money", ""),
				form("buy", "item", "", "price", "", "money", "20"), form("getUIConf")), server.events());
		server.stop();
	}

	@Test
	public void withoutAReachableServerEventsAreDroppedAndNothingComesBack() throws Exception {
		Robolectric.buildActivity(GameActivity.class).setup();
		StatisticsServer gone = new StatisticsServer(0, "ui");
		gone.stop();
		DsWyd ds = new DsWyd(2003);
		// Truncated init JSON leaves no URL, so the getUIConf that follows calls nothing back.
		ds.initSDK("{\"SDKInitConfig\":");
		ds.getUIConf("");
		ds.initSDK(init(gone.url()));
		ds.finishLevel("{\"id\":\"7\"}");
		ds.pay("{\"item\":\"gem\",\"price\":\"6\",\"money\":\"60\"}");
		ds.getUIConf("");
		Await.quiet();
		assertFalse(calledBack(2003));
	}
}
