/*
 * Drives the View_SimpleTotal pay dialog against a local BillingServer on port 18081. Each show()
 * hands the server the user info, fetches it back over HTTP, parses it with the server's public
 * key, and builds and shows a new dialog from the result. Tests press the dialog's views by
 * numeric id: 1 opens the login form, 2 is the pay button, 3 and 4 order products 1 and 2, and 5
 * leaves everything unchanged. Results arrive at the listener, and the order of requests is read
 * from server.log(); both are awaited because the requests run off the main thread.
 */
package com.lantevo.api.inappbilling.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.lantevo.api.inappbilling.core.ExtendLicense;
import com.lantevo.api.inappbilling.core.License;
import com.lantevo.api.inappbilling.core.OnPurchaseListener;
import com.lantevo.api.inappbilling.model.DialogType;
import com.lantevo.api.inappbilling.model.PromptProducts;
import com.lantevo.api.inappbilling.model.UserExtraInfo;
import com.lantevo.api.inappbilling.model.UserInfoResponse;
import com.lantevo.api.inappbilling.model.UserPayType;
import com.lantevo.api.inappbilling.util.Config_Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import host.Await;
import host.GameActivity;
import standin.BillingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_SimpleTotalTest {
	/**
	 * This is the toast text shown when the pay type and account flags refuse a purchase; it is
	 * compared as it stands.
	 */
	private static final String STOPPED = "您的手机已停机，请开通再来进行支付";
	private BillingServer server;
	private GameActivity game;
	private View_SimpleTotal dialog;
	/**
	 * Each listener call is stored as "code message", followed by the license count when results
	 * is non-null, for example "200 OK 1". awaitHeard empties this list after each check.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final OnPurchaseListener listener = new OnPurchaseListener() {
		@Override
		public void onPurchaseResult(StatusCode statusCode, List<ExtendLicense> results) {
			heard.add(statusCode.getStatCode() + " " + statusCode.getInfoMessage() + (results == null ? "" : " " + results.size()));
		}
	};

	@Before
	public void start() throws Exception {
		// The port must match the URL that show() reads; the account added here is the one login()
		// uses.
		server = new BillingServer(18081, "10658888");
		server.addAccount("player", "secret");
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
		// PayTask's paid flag is static and outlives the test, so it is reset here or a later test
		// would find Alipay orders already paid.
		PayTask.setPaid(false);
	}

	/** The account as the billing server describes it: the pay types of the pay button and of the two products. */
	private static UserExtraInfo account(String payButton, String product1, String product2) {
		UserExtraInfo extInfo = new UserExtraInfo();
		extInfo.setPayButtonPayType(payButton);
		extInfo.setProduct1PayType(product1);
		extInfo.setProduct2PayType(product2);
		// With the bind switch on and binding off, the bind button (id 1) shows by default; the
		// first test flips these flags.
		extInfo.setBindSwith(true);
		// The back-key test expects exactly this coin count in the server's unlockBalance request.
		extInfo.setGameCoin(30);
		ArrayList<PromptProducts> products = new ArrayList<PromptProducts>();
		for (long id = 1; id <= 2; id++) {
			PromptProducts product = new PromptProducts();
			product.setProductId(id);
			product.setRMBPrice("10");
			products.add(product);
		}
		extInfo.setPromptProducts(products);
		return extInfo;
	}

	/** Shown as the SDK's caller does: with the user info the billing server sends. */
	private void show(String qualifiers, UserExtraInfo extInfo, String payTpye) throws Exception {
		// This is set before the dialog is built, so the layout follows the requested orientation.
		RuntimeEnvironment.setQualifiers(qualifiers);
		UserInfoResponse info = new UserInfoResponse();
		info.setUserInfo(new UserPayType());
		info.getUserInfo().setPayTpye(payTpye);
		info.setUserExtInfo(extInfo);
		server.setUserInfo(info);
		UserInfoResponse response = new UserInfoResponse();
		// The info goes through the server and its XML instead of straight to the dialog, so the
		// dialog sees what Config_Util parses with the server's public key.
		String xml = new Scanner(new URL("http://127.0.0.1:18081/billing/userInfo").openStream(), "UTF-8").useDelimiter("\\A").next();
		Config_Util.parseXmlToResponse(response, server.publicKey(), xml);
		// Every call replaces the dialog field, so press() and the checks always act on the most
		// recently shown dialog.
		dialog = new View_SimpleTotal(DialogType.Order, game, Arrays.asList(new License("PC001", 1, 1)), listener, "app1", "user1",
				response, server.publicKey());
		dialog.show();
	}

	private void press(int id) {
		dialog.findViewById(id).performClick();
	}

	private void login(String account, String password) {
		// The bind button opens a login AlertDialog whose form holds the account field first and
		// the password field second.
		press(1);
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户登录", shadowOf(login).getTitle());
		ViewGroup form = (ViewGroup) shadowOf(login).getView();
		((EditText) form.getChildAt(0)).setText(account);
		((EditText) form.getChildAt(1)).setText(password);
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so the work that the submit posts, such as the empty-field
		// toasts, runs before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void awaitHeard(String result) throws Exception {
		Await.until(() -> heard.size() > 0);
		// The listener must have been called exactly once, with this text.
		assertEquals(Arrays.asList(result), heard);
		heard.clear();
	}

	@Test
	public void theDialogShowsInBothOrientationsWithItsBindButtonWhenTheFlagsCallForIt() throws Exception {
		for (String qualifiers : new String[] { "+port", "+land" }) {
			show(qualifiers, account("uiformPay", "aliPay", "mobilePay"), "0");
			assertTrue(dialog.isShowing());
			DisplayMetrics metrics = game.getResources().getDisplayMetrics();
			// Orientation is checked through the display metrics: portrait means width is less
			// than height.
			assertEquals(qualifiers.equals("+port"), metrics.widthPixels < metrics.heightPixels);
			for (int id = 2; id <= 5; id++) assertNotNull(dialog.findViewById(id));
			press(5);
			// Waiting half a second gives a possible callback or request time to appear; none may,
			// and the dialog must stay open.
			Await.quiet();
			assertTrue(dialog.isShowing() && heard.isEmpty() && server.log().isEmpty());
		}
		// The same object is changed and shown again each time. The bind button shows when the
		// switch is on and binding is off, hides when binding is on, shows again once
		// setLantevoMobile(true) is also set, and hides whenever the switch is off.
		UserExtraInfo bound = account("uiformPay", "aliPay", "mobilePay");
		show("+port", bound, "0");
		assertNotNull(dialog.findViewById(1));
		bound.setBinding(true);
		show("+port", bound, "0");
		assertNull(dialog.findViewById(1));
		bound.setLantevoMobile(true);
		show("+port", bound, "0");
		assertNotNull(dialog.findViewById(1));
		bound.setBindSwith(false);
		show("+port", bound, "0");
		assertNull(dialog.findViewById(1));
	}

	@Test
	public void bindChecksTheLoginFormThenBindsTheAccount() throws Exception {
		show("+port", account("uiformPay", "aliPay", "mobilePay"), "0");
		// Each empty field stops the login with its own toast before any request is sent, as the
		// empty server log after the quiet wait confirms.
		login("", "secret");
		assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
		login("player", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		Await.quiet();
		assertTrue(server.log().isEmpty());
		login("player", "secret");
		Await.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		login("player", "wrong");
		Await.until(() -> "9301原因为：账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The server logs the account and whether the password matched, one entry per attempted
		// bind.
		assertEquals(Arrays.asList("bindLicense player true", "bindLicense player false"), server.log());
	}

	@Test
	public void payButtonAndProductsOrderThroughTheServerInBothOrientations() throws Exception {
		for (String qualifiers : new String[] { "+port", "+land" }) {
			show(qualifiers, account("uiformPay", "aliPay", "mobilePay"), "0");
			press(2);
			awaitHeard("9006 订单未支付");
			press(4);
			awaitHeard("9006 订单未支付");
		}
		// The pay button orders product id 888888 with an empty count field, and button 4 orders
		// product 2 with count 2; the sequence appears once per orientation.
		assertEquals(Arrays.asList("orderLicense 888888  false", "orderLicense 2 2 false", "orderLicense 888888  false",
				"orderLicense 2 2 false"), server.log());
		server.setPaid(888888);
		// Only after the server marks 888888 as paid does the order succeed with one license and
		// close the dialog.
		press(2);
		awaitHeard("200 OK 1");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aPendingAlipayOrderIsPaidThroughAlipayBeforeItIsOrdered() throws Exception {
		show("+port", account("aliPay", "aliPay", "mobilePay"), "0");
		press(3);
		// With PayTask unpaid, the Alipay step fails and no orderLicense request follows.
		awaitHeard("9006 订购失败：payment not made");
		PayTask.setPaid(true);
		press(3);
		awaitHeard("9006 订单未支付");
		server.setPaid(888888);
		press(2);
		awaitHeard("200 OK 1");
		assertFalse(dialog.isShowing());
		// Each Alipay order is logged before its orderLicense request, and the first unpaid
		// attempt stopped at the Alipay step.
		assertEquals(Arrays.asList("aliPayOrder 1", "aliPayOrder 1", "orderLicense 1 1 false", "aliPayOrder 888888",
				"orderLicense 888888  true"), server.log());
		server.stop();
		// Once the server is stopped, a press ends in the network-failure result instead of an
		// exception.
		press(3);
		awaitHeard("9105 连接网络失败");
	}

	@Test
	public void thePhoneStoppedToastFollowsThePayTypeAccountAndTestBusiness() throws Exception {
		UserExtraInfo extInfo = account("uiformPay", "aliPay", "mobilePay");
		extInfo.setAccountUser(true);
		show("+port", extInfo, "0");
		// For an account user with pay type "0", the uiformPay button and the aliPay product are
		// refused with the toast, and nothing is sent to the server.
		for (int id : new int[] { 2, 3 }) {
			ShadowToast.reset();
			press(id);
			assertEquals(STOPPED, ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		press(4);
		// The mobilePay product still reaches the server at pay type "0".
		Await.until(() -> server.log().contains("orderLicense 2 2 false"));
		show("+port", extInfo, "3");
		press(4);
		// No reset is needed here, because the reset above and the toast-free press(4) left no
		// toast before this one.
		assertEquals(STOPPED, ShadowToast.getTextOfLatestToast());
		extInfo.setTestBusiness(true);
		show("+port", extInfo, "3");
		ShadowToast.reset();
		press(2);
		press(3);
		// With test business set, all three reach the server and no toast shows, so the log grows
		// to exactly three entries.
		Await.until(() -> server.log().size() == 3);
		assertEquals(Arrays.asList("orderLicense 2 2 false", "orderLicense 888888  false", "orderLicense 1 1 false"), server.log());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBackKeyUnlocksTheGameCoins() throws Exception {
		show("+land", account("uiformPay", "aliPay", "mobilePay"), "0");
		// Both the key-down and key-up events are sent, and the unlock request carries the user id
		// and the account's 30 game coins.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Await.until(() -> server.log().contains("unlockBalance user1 30"));
	}

	@Test
	public void bothButtonsShowTheirPressedImageWhileTouched() throws Exception {
		show("+port", account("uiformPay", "aliPay", "mobilePay"), "0");
		ImageView bind = (ImageView) dialog.findViewById(1);
		ImageView pay = (ImageView) dialog.findViewById(2);
		Bitmap normal = BitmapFactory.decodeStream(game.getAssets().open("pic/btn_1.jpg"));
		Bitmap pressed = BitmapFactory.decodeStream(game.getAssets().open("pic/btn_1b.jpg"));
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
			bind.dispatchTouchEvent(event);
			pay.dispatchTouchEvent(event);
			boolean down = action == MotionEvent.ACTION_DOWN;
			// The bind button is compared pixel by pixel with the asset images, while the pay
			// button must hold the very bitmaps returned by getPayBitmap1 and getPayBitmap2.
			assertTrue(((BitmapDrawable) bind.getDrawable()).getBitmap().sameAs(down ? pressed : normal));
			assertEquals(down ? View_SimpleTotal.getPayBitmap2(dialog) : View_SimpleTotal.getPayBitmap1(dialog),
					((BitmapDrawable) pay.getDrawable()).getBitmap());
		}
		// If the two assets were identical, the bind check above would pass without showing any
		// change.
		assertFalse(normal.sameAs(pressed));
	}

	@Test
	public void noMoreThanThreeOptionsCanBeChecked() throws Exception {
		show("+port", account("uiformPay", "aliPay", "mobilePay"), "0");
		List<CheckBox> options = new ArrayList<CheckBox>();
		for (String label : new String[] { "a", "b", "c", "d" }) {
			CheckBox option = new CheckBox(game);
			option.setText(label);
			option.setOnCheckedChangeListener(dialog);
			// Each box reports to the dialog, which counts the boxes that are checked.
			option.setChecked(true);
			options.add(option);
		}
		assertEquals("仅允许选择三个选项", ShadowToast.getTextOfLatestToast());
		// The fourth check is refused with the toast and the box is unchecked again.
		assertFalse(options.get(3).isChecked());
		// The selected labels are joined with no separator; after c is unchecked, d fits within
		// the limit of three.
		assertEquals("abc", View_SimpleTotal.getSelectedItems(dialog));
		options.get(2).setChecked(false);
		options.get(3).setChecked(true);
		assertTrue(options.get(3).isChecked());
		assertEquals("abd", View_SimpleTotal.getSelectedItems(dialog));
	}
}
