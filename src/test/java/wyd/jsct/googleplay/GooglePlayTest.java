/*
 * Drives the GooglePlay extender at address 5 the way the engine does, calling its methods by
 * reflection on the GL thread and reading the results from ShadowWydExtenderBase.CALLBACKS as "5
 * method payload". Pay tests set IabHelper's purchase outcome and check both the callback and the
 * toast. The other entry points are checked through the intents they start on GameActivity,
 * through the clipboard, or through the device state that Robolectric's shadows let a test set.
 */
package wyd.jsct.googleplay;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admobdemo.BannerActivity;
import com.example.admobdemo.InterstitialMyActivity;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.lanvovik.zen.GoogleSpeechActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Await;
import host.GameActivity;
import host.ShadowWydExtenderBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest {
	/**
	 * KEY is a valid init config, PAY the argument for JsctPay, and FAILED the callback a failed
	 * or unpaid pay returns.
	 */
	private static final String KEY = "{\"SDKInitConfig\":{\"AppKey\":\"key\"}}";
	private static final String PAY = "{\"AccNumber\":\"coins\"}";
	private static final String FAILED = "5 JsctPay {\"Result\":\"-1\"}";
	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private GooglePlay play;

	@Before
	public void setUp() {
		// CALLBACKS is static, so it is cleared before each test to keep counts and equality
		// checks local.
		ShadowWydExtenderBase.CALLBACKS.clear();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		play = new GooglePlay(5);
	}

	@After
	public void tearDown() {
		// The paid flag is static and would otherwise carry over into the next test.
		IabHelper.setPurchasesPaid(false);
	}

	/** Calls the extender by name on the GL thread, as the engine does. */
	private void call(String method, String... args) throws Exception {
		// Every method under test takes only Strings, so the parameter types are simply
		// args.length copies of String.class.
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		// get() blocks until the call has run on the GL thread and rethrows its failure, so the
		// next line sees its effects.
		GameActivity.GL_THREAD.submit(() -> GooglePlay.class.getMethod(method, types).invoke(play, (Object[]) args)).get();
	}

	private List<String> callbacks(int count) throws Exception {
		// This waits for at least count callbacks and returns a copy, so later callbacks do not
		// change the list being compared.
		Await.until(() -> ShadowWydExtenderBase.CALLBACKS.size() >= count);
		return new ArrayList<String>(ShadowWydExtenderBase.CALLBACKS);
	}

	private Intent started() {
		// Activities are started from work posted to the main looper, which has to run before the
		// started intent can be read; null means nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void payAnswersUnpaidThenPaidOnceBillingIsSetUp() throws Exception {
		call("initSDK", KEY);
		call("JsctPay", PAY);
		// After initSDK, an unpaid purchase calls back with Result -1 and toasts the failure.
		assertEquals(Arrays.asList(FAILED), callbacks(1));
		assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
		IabHelper.setPurchasesPaid(true);
		call("JsctPay", PAY);
		assertEquals(Arrays.asList(FAILED, "5 JsctPay {\"Result\":\"0\"}"), callbacks(2));
		assertEquals("Purchase succeeded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payFailsWithoutBillingAndDropsASecondPayInFlight() throws Exception {
		call("JsctPay", PAY);
		assertEquals(Arrays.asList(FAILED), callbacks(1));
		assertEquals("pay failed!", ShadowToast.getTextOfLatestToast());
		// Truncated init JSON leaves billing unavailable. Of the two pays below only one answers,
		// so CALLBACKS ends with just two FAILED entries.
		call("initSDK", "{\"SDKInitConfig\":");
		call("JsctPay", PAY);
		call("JsctPay", PAY);
		callbacks(2);
		Await.quiet();
		assertEquals(Arrays.asList(FAILED, FAILED), ShadowWydExtenderBase.CALLBACKS);
		assertEquals("Google Play billing is not available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceQueriesDuringAPayKeepItInFlight() throws Exception {
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8986");
		call("initSDK", KEY);
		call("JsctPay", PAY);
		call("isPad", "");
		call("isNetworkConnected", "");
		// The pay has not answered yet, so queries that arrive meanwhile leave the in-flight flag
		// set.
		assertFalse("the pay is still in flight", play.one_pay_is_over);
		// Both queries answer before the pay does, and the flag is cleared only once the pay has
		// called back.
		assertEquals(Arrays.asList("5 isPad 0", "5 isNetworkConnected 8986", FAILED), callbacks(3));
		assertTrue(play.one_pay_is_over);
	}

	@Test
	public void gameActivityHandsResultsAndDestroyToTheBillingHelper() throws Exception {
		call("initSDK", KEY);
		// On the main thread the purchase screen opens at once; its own answer waits for the looper.
		play.JsctPay(PAY);
		// Request code 10001 with the paid extra is passed through GameActivity to the billing
		// helper, which completes the pay with Result 0.
		shadowOf(game).callOnActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("paid", true));
		assertEquals(Arrays.asList("5 JsctPay {\"Result\":\"0\"}"), callbacks(1));
		play.JsctPay(PAY);
		// Destroying the activity while the second pay waits means it never calls back, so the
		// count stays at one.
		controller.pause().stop().destroy();
		Await.quiet();
		assertEquals(1, ShadowWydExtenderBase.CALLBACKS.size());
	}

	@Test
	public void uiEntryPointsDoNothingBeforeInitSdk() throws Exception {
		for (String method : new String[] { "share", "openURL", "openGmailBox", "openFaceBook",
				"openAdmobBannerActivity", "openInterstitialActivity", "openClientServerActivity" }) {
			call(method, "http://game.example/");
		}
		// Without initSDK none of these methods starts an activity.
		assertNull(started());
	}

	@Test
	public void copyTextFillsTheClipboardAndToasts() throws Exception {
		call("CopyText", "invite 42");
		Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void callPhoneOpensTheDialer() throws Exception {
		call("CallPhone", "tel:12345");
		Intent intent = started();
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel:12345", intent.getDataString());
	}

	@Test
	public void isNetworkConnectedAnswersSimSerialOnlyWhenConnected() throws Exception {
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setSimSerialNumber("8986");
		call("isNetworkConnected", "");
		telephony.setSimSerialNumber(null);
		call("isNetworkConnected", "");
		telephony.setReadPhoneStatePermission(false);
		call("isNetworkConnected", "");
		// When the SIM serial is missing or the phone-state permission is denied the answer is 0,
		// and when there is no active network it is -1.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		call("isNetworkConnected", "");
		assertEquals(Arrays.asList("5 isNetworkConnected 8986", "5 isNetworkConnected 0", "5 isNetworkConnected 0",
				"5 isNetworkConnected -1"), callbacks(4));
	}

	@Test
	public void shareOpensAChooserWithTheText() throws Exception {
		call("initSDK", KEY);
		call("share", "join me");
		Intent chooser = started();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("join me", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void openUrlViewsTheUrl() throws Exception {
		call("initSDK", KEY);
		call("openURL", "http://game.example/news");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://game.example/news", intent.getDataString());
	}

	@Test
	public void openGmailBoxMailsHelpAboutTheApp() throws Exception {
		call("initSDK", KEY);
		call("openGmailBox", "");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The mail intent has a fixed subject and an empty body.
		assertEquals("mailto:gamehelp@mail.example?subject=Help about Game&body=", intent.getDataString());
	}

	@Test
	public void openFaceBookUsesTheAppOnlyWhenInstalled() throws Exception {
		call("initSDK", KEY);
		call("openFaceBook", "http://fb.example/game");
		// While the package com.facebook.katana is not installed, the URL is opened as it is; once
		// installed, the URL is wrapped in the fb scheme.
		assertEquals("http://fb.example/game", started().getDataString());
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(game.getPackageManager()).installPackage(facebook);
		call("openFaceBook", "http://fb.example/game");
		assertEquals("fb://facewebmodal/f?href=http://fb.example/game", started().getDataString());
	}

	@Test
	public void openAdmobBannerActivityShowsTheBanner() throws Exception {
		call("initSDK", KEY);
		call("openAdmobBannerActivity", "");
		assertEquals(BannerActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void openInterstitialActivityShowsTheInterstitial() throws Exception {
		call("initSDK", KEY);
		call("openInterstitialActivity", "");
		assertEquals(InterstitialMyActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void openClientServerActivityShowsTheLevelSetByGlodNum() throws Exception {
		call("initSDK", KEY);
		call("setGlodNum", "120");
		call("openClientServerActivity", "");
		shadowOf(Looper.getMainLooper()).idle();
		// The activity is started for a result with request code 13.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(13, started.requestCode);
		assertEquals(GoogleSpeechActivity.class.getName(), started.intent.getComponent().getClassName());
		GoogleSpeechActivity speech = Robolectric.buildActivity(GoogleSpeechActivity.class, started.intent).setup().get();
		TextView level = (TextView) ((ViewGroup) speech.findViewById(android.R.id.content)).getChildAt(0);
		// The value from setGlodNum is shown as the first view of the started activity.
		assertEquals("120", level.getText().toString());
		level.performClick();
		assertTrue(speech.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(speech).getResultCode());
	}

	@Test
	public void isPadOnlyAboveSixInches() throws Exception {
		// At mdpi's 160 dots per inch, 576 x 768 dp is 3.6 x 4.8 inches, a diagonal of exactly 6,
		// so the answer is 0; at 577 dp the diagonal passes 6 and the answer is 1.
		RuntimeEnvironment.setQualifiers("w576dp-h768dp-mdpi");
		call("isPad", "");
		RuntimeEnvironment.setQualifiers("w577dp-h768dp-mdpi");
		call("isPad", "");
		assertEquals(Arrays.asList("5 isPad 0", "5 isPad 1"), callbacks(2));
	}

	@Test
	public void setPropertyCallsBackUnderSetProperty() throws Exception {
		call("setProperty", "level", "7");
		// Only the value is reported, under the method name setProperty; the property name does
		// not appear.
		assertEquals(Arrays.asList("5 setProperty 7"), callbacks(1));
	}
}
