/*
 * Robolectric tests that drive PurchaseMessageHandler with messages of several what codes. Each
 * test checks three things: which requests reach a local billing server, what the purchase
 * listener hears, and which order ids are marked dealt in the application's map. Each test starts
 * a fresh server on port 18081 and a fresh game activity. The handlers are built over a
 * one-license purchase whose SMS description sets codetype, total steps and a confirmation number.
 * Asynchronous effects are awaited with Await before asserting.
 */
package app.billing.impl;

import android.os.Message;
import android.telephony.SmsManager;

import com.lantevo.api.inappbilling.activity.MyApplication;
import com.lantevo.api.inappbilling.core.ExtendLicense;
import com.lantevo.api.inappbilling.core.License;
import com.lantevo.api.inappbilling.core.OnPurchaseListener;
import com.lantevo.api.inappbilling.core.Purchase;
import com.lantevo.api.inappbilling.model.UserSmsDesc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import host.Await;
import host.GameActivity;
import standin.BillingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseMessageHandlerTest {
	private BillingServer server;
	private GameActivity game;
	private final ExtendLicense license = new ExtendLicense();
	/**
	 * Each listener call adds "code message" here and its license list to results at the same
	 * index.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final List<List<ExtendLicense>> results = new ArrayList<List<ExtendLicense>>();
	private final OnPurchaseListener listener = new OnPurchaseListener() {
		@Override
		public void onPurchaseResult(StatusCode statusCode, List<ExtendLicense> licenses) {
			heard.add(statusCode.getStatCode() + " " + statusCode.getInfoMessage());
			results.add(licenses);
		}
	};

	@Before
	public void start() throws Exception {
		// The second argument reappears as the expected SMS destination in the test for messages
		// 100 and 200.
		server = new BillingServer(18081, "10658888");
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	private PurchaseMessageHandler handler(String codetype, String totalStep, String twiceConfirmNumber) {
		UserSmsDesc smsDesc = new UserSmsDesc();
		smsDesc.setCodetype(codetype);
		smsDesc.setTotalStep(totalStep);
		smsDesc.setTwiceComfirmServiceNum(twiceConfirmNumber);
		Purchase purchase = new Purchase(game, server.publicKey(), "app1", "1.0", "key1");
		// The success results must hold this very license object.
		return new PurchaseMessageHandler(purchase, smsDesc, Arrays.asList(new License("PC001", 1, 1)), license, listener, true);
	}

	private Message message(PurchaseMessageHandler handler, int what, String clientSeq, boolean success) {
		Message message = handler.obtainMessage(what);
		message.getData().putString("clientSeq", clientSeq);
		// smsDescId 7 and the clientSeq show up in the server log, for example "getDynamicCodeInfo
		// C1 7".
		message.getData().putLong("smsDescId", 7);
		message.getData().putString("currentStep", "1");
		message.getData().putBoolean("isSuccess", success);
		return message;
	}

	private void send(PurchaseMessageHandler handler, int what, String clientSeq, boolean success) {
		handler.sendMessage(message(handler, what, clientSeq, success));
	}

	private Map<String, Boolean> dealt() {
		// Shared by every handler in a test, since it lives on the application object.
		return ((MyApplication) game.getApplication()).getIsOrderDealedmap();
	}

	@Test
	public void message1WithCodeType1SettlesThePurchase() throws Exception {
		// codetype "1" in one step: the handler logs send state 1 for C1, and the listener hears
		// 200 with the license.
		send(handler("1", "1", null), 1, "C1", false);
		Await.until(() -> server.log().contains("updateSMSSendState C1 1") && !heard.isEmpty());
		assertEquals(Arrays.asList("200 订购成功"), heard);
		assertEquals(Collections.singletonList(license), results.get(0));
		assertEquals(Boolean.TRUE, dealt().get("C1"));
	}

	@Test
	public void message1WithCodeType0InOneStepAsksForTheDynamicCode() throws Exception {
		send(handler("0", "1", null), 1, "C1", false);
		// Only the dynamic-code request is expected; the listener stays silent.
		Await.until(() -> server.log().contains("getDynamicCodeInfo C1 7"));
		Await.quiet();
		assertTrue(heard.isEmpty());
	}

	@Test
	public void message1WaitsOtherwiseAndEndsOnARefusedDynamicCode() throws Exception {
		// Three setups that must do nothing on message 1: two steps, a confirmation number
		// present, and codetype 2.
		send(handler("0", "2", null), 1, "C1", false);
		send(handler("0", "1", "10650000"), 1, "C2", false);
		send(handler("2", "1", null), 1, "C3", false);
		Await.quiet();
		assertEquals(Collections.emptyList(), server.log());
		assertTrue(heard.isEmpty() && dealt().isEmpty());

		PurchaseMessageHandler noCodeType = handler(null, "1", null);
		// A missing codetype fails at once with NullPointerException, so handleMessage is called
		// directly rather than through the queue.
		assertThrows(NullPointerException.class, () -> noCodeType.handleMessage(message(noCodeType, 1, "C4", false)));

		// A null clientSeq on an otherwise asking setup ends with 9004 and a null license list,
		// and the null key is still marked dealt.
		send(handler("0", "1", null), 1, null, false);
		Await.until(() -> !heard.isEmpty());
		assertEquals(Arrays.asList("9004 缺少订单号"), heard);
		assertNull(results.get(0));
		assertEquals(Boolean.TRUE, dealt().get(null));
	}

	@Test
	public void messages2And3RecordTheSendState() throws Exception {
		PurchaseMessageHandler handler = handler("0", "2", null);
		send(handler, 2, "C2", false);
		send(handler, 3, "C3", false);
		// The what code is sent as the send state; what 2 for C2 logs "updateSMSSendState C2 2".
		Await.until(() -> server.log().containsAll(Arrays.asList("updateSMSSendState C2 2", "updateSMSSendState C3 3")));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void messages100And200SendTheSmsOfTheNextStepAndReportItInProgress() throws Exception {
		PurchaseMessageHandler handler = handler("0", "2", null);
		for (int what : new int[] { 100, 200 }) {
			heard.clear();
			results.clear();
			send(handler, what, "C" + what, false);
			Await.until(() -> !heard.isEmpty());
			assertTrue(server.log().contains("getDynamicCodeInfo C" + what + " 7"));
			// Robolectric's SmsManager shadow records the last text sent, so the SMS is checked
			// without a device.
			ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
			assertEquals("10658888", sms.getDestinationAddress());
			assertTrue(sms.getText().matches("DC\\d{6}"));
			// The in-progress message shows null for the order, and no licenses are passed.
			assertEquals(Arrays.asList("8002 订单null正在处理中"), heard);
			assertNull(results.get(0));
		}
	}

	@Test
	public void anUnreachableServerEndsTheNextStepWith9105() throws Exception {
		// With the server stopped, the dynamic-code request fails, so 9105 reaches the listener,
		// no SMS is sent, and C1 is still marked dealt.
		server.stop();
		send(handler("0", "2", null), 100, "C1", false);
		Await.until(() -> !heard.isEmpty());
		assertEquals(Arrays.asList("9105 连接网络失败"), heard);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals(Boolean.TRUE, dealt().get("C1"));
	}

	@Test
	public void message300TellsTheFinalOutcome() throws Exception {
		PurchaseMessageHandler handler = handler("0", "2", null);
		// isSuccess picks the outcome: true gives 200 with the license, false gives 9006 with
		// null; both orders are marked dealt.
		send(handler, 300, "C1", true);
		send(handler, 300, "C2", false);
		Await.until(() -> heard.size() == 2);
		assertEquals(Arrays.asList("200 订购成功", "9006 订购失败"), heard);
		assertEquals(Arrays.asList(Collections.singletonList(license), null), results);
		assertEquals(Boolean.TRUE, dealt().get("C1"));
		assertEquals(Boolean.TRUE, dealt().get("C2"));
	}
}
