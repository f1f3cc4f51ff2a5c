/*
 * Drives the game activity under Robolectric from a text file of calls and prints every outward
 * effect. main hands the file path to the JUnit run through a system property. run starts three
 * local servers, builds the activity, then sends each line starting with '@' to direct and every
 * other line to call, which invokes an extender method on the GL thread. After each line, settle
 * pumps the main looper and the GL thread while printNew prints whatever appeared since its last
 * look. The dialog field is shared by the @dialog, @press, @back and @save directives.
 */
package host;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.lantevo.api.inappbilling.core.ExtendLicense;
import com.lantevo.api.inappbilling.core.License;
import com.lantevo.api.inappbilling.core.OnPurchaseListener;
import com.lantevo.api.inappbilling.model.DialogType;
import com.lantevo.api.inappbilling.model.PromptProducts;
import com.lantevo.api.inappbilling.model.UserExtraInfo;
import com.lantevo.api.inappbilling.model.UserInfoResponse;
import com.lantevo.api.inappbilling.model.UserPayType;
import com.lantevo.api.inappbilling.util.Config_Util;
import com.lantevo.api.inappbilling.view.View_SimpleTotal;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.BillingServer;
import standin.GameListServer;
import standin.StatisticsServer;
import wyd.common.Utils;
import wyd.mg.MultiGame;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host: does the engine's part, which is not rebuilt. It starts the stand-in servers on
 * 127.0.0.1, the game activity under Robolectric, then runs a file of calls (see README) and
 * prints each callback, intent, broadcast, toast and dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {
	public static void main(String[] args) {
		// JUnitCore builds the test instance itself, so the call file's path reaches run through
		// this property; with no argument, args[0] throws before any test starts.
		System.setProperty("host.calls", args[0]);
		Result result = new JUnitCore().run(ExampleHost.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit status is 0 only when the test passed and 1 on any failure, so a script can check
		// the run.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Keyed "class@address", for example "pkg.Cls@42", so later lines naming the same class and
	 * address reach the same instance and any state it keeps.
	 */
	private final Map<String, Object> extenders = new HashMap<String, Object>();
	private ActivityController<GameActivity> game;
	private BillingServer billing;
	private View_SimpleTotal dialog;
	/**
	 * broadcastsSeen, toastsSeen and dialogsSeen count the entries of Robolectric's growing lists
	 * already printed, so printNew prints each entry once.
	 */
	private int intentsSeen, broadcastsSeen, toastsSeen, dialogsSeen;

	@Test
	public void run() throws Exception {
		// A null stream keeps Robolectric from copying android.util.Log output, so stdout holds
		// only the lines this class prints.
		ShadowLog.stream = null;
		// The three servers take ports 18080 to 18082; @dialog builds its URL from the game's
		// billingServerUrl property, so that property has to point at port 18081.
		GameListServer games = new GameListServer(18080, 2);
		games.addGame("demo", "960*640", true, "ic_launcher",
				Collections.singletonMap("main.lua", "print('demo game')".getBytes(StandardCharsets.UTF_8)));
		billing = new BillingServer(18081, "10658888");
		// The account whose name and password an @login line can type into the login form.
		billing.addAccount("player", "secret");
		billing.setUserInfo(demoUserInfo());
		StatisticsServer statistics = new StatisticsServer(18082, "{\"theme\":\"dark\"}");
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// A fixed SIM serial, so code that reads it gets the same value on every run.
		shadowOf(telephony).setSimSerialNumber("89860000000000000001");
		// setup() takes the activity through create, start and resume, so the extenders, MultiGame
		// and the delegates are all started before the first line runs.
		game = Robolectric.buildActivity(GameActivity.class).setup();
		// Settling before the first line prints startup effects ahead of the first "> " echo.
		settle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("host.calls")), StandardCharsets.UTF_8)) {
			// The blank test trims, but '#' must be the first character: "  # note" is not skipped
			// and is run as a call.
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			if (line.startsWith("@")) {
				// "@dialog landscape" becomes direct(["dialog", "landscape"]).
				direct(line.substring(1).trim().split("\\s+"));
			} else {
				call(line);
			}
			// Settling after every line keeps each line's effects under its own "> " echo.
			settle();
		}
		// The remaining lifecycle steps reach WydDelegateManager, and the settle after them prints
		// what they cause.
		game.pause().stop().destroy();
		settle();
		// The recorded events are printed only after shutdown, so events sent while the activity
		// was destroyed are included.
		for (Map<String, String> event : statistics.events()) System.out.println("statistics event " + event);
		for (String event : UMGameAgent.events()) System.out.println("analytics event " + event);
		for (String request : billing.log()) System.out.println("billing request " + request);
		games.stop();
		billing.stop();
		statistics.stop();
	}

	/**
	 * "class address method argument": the rest of the line is one argument; tabs split several.
	 * The call is made on the GL thread, as the engine makes it.
	 */
	private void call(String line) throws Exception {
		// A limit of 4 keeps the argument text whole: "pkg.Cls 42 setName a b\tc" gives class
		// pkg.Cls, address 42, method setName and the text "a b\tc".
		String[] parts = line.trim().split("\\s+", 4);
		// That text splits only at tabs, so the example gives the arguments "a b" and "c". A line
		// with no argument passes one empty string, so the method looked up still takes one
		// String.
		final String[] args = parts.length < 4 ? new String[] { "" } : parts[3].split("\t");
		String key = parts[0] + "@" + parts[1];
		Object extender = extenders.get(key);
		if (extender == null) {
			// A class and address seen for the first time gets an instance from a constructor
			// taking the address as a long; an address that is not a number throws
			// NumberFormatException here.
			extender = Class.forName(parts[0]).getConstructor(long.class).newInstance(Long.parseLong(parts[1]));
			extenders.put(key, extender);
		}
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		// getMethod finds only public methods taking exactly that many String parameters.
		final Method method = extender.getClass().getMethod(parts[2], types);
		final Object target = extender;
		// The call goes onto the single GL thread after any work already queued there, and get()
		// waits for it. An exception thrown by the method comes back wrapped and fails the run.
		Object result = GameActivity.GL_THREAD.submit(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				return method.invoke(target, (Object[]) args);
			}
		}).get();
		// A null result, which includes every void method, prints nothing.
		if (result != null) System.out.println("returned " + result);
	}

	/** The payment dialog and the game's part in it; @pick chooses a downloaded game. */
	private void direct(String[] words) throws Exception {
		if (words[0].equals("dialog")) {
			// Any word other than "landscape", or none, gives portrait; the "+" adds the qualifier
			// to the current configuration.
			RuntimeEnvironment.setQualifiers(words.length > 1 && words[1].equals("landscape") ? "+land" : "+port");
			UserInfoResponse response = new UserInfoResponse();
			// readAll turns this into a POST with an empty body; the reply text is parsed into
			// response with the billing server's public key.
			HttpURLConnection conn = (HttpURLConnection) new URL(
					Config_Util.readProperty(game.get(), "billingServerUrl") + "/userInfo").openConnection();
			Config_Util.parseXmlToResponse(response, billing.publicKey(),
					new String(readAll(conn), StandardCharsets.UTF_8));
			// Printed before the dialog is built, so a failed fetch shows up even when the dialog
			// then misbehaves.
			System.out.println("user info " + response.getStatusCode() + " " + response.getErrMsg());
			// One license, PC001, with count 1 and consumption count 1. The listener prints every
			// outcome, with the license count only when results is not null.
			dialog = new View_SimpleTotal(DialogType.Order, game.get(), Arrays.asList(new License("PC001", 1, 1)),
					new OnPurchaseListener() {
						@Override
						public void onPurchaseResult(StatusCode statusCode, List<ExtendLicense> results) {
							System.out.println("purchase result " + statusCode.getStatCode() + " " + statusCode.getInfoMessage()
									+ (results == null ? "" : " " + results.size() + " license(s)"));
						}
					}, "app1", "user1", response, billing.publicKey());
			dialog.show();
		} else if (words[0].equals("press")) {
			// words[1] is a decimal view id. performClick runs the click listener without any
			// touch events, so DrawableTouchListener never sees it.
			dialog.findViewById(Integer.parseInt(words[1])).performClick();
		} else if (words[0].equals("login")) {
			// The form is taken to be the latest AlertDialog, whose view holds the name field
			// first and the password field second; a missing word leaves that field empty.
			AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
			ViewGroup form = (ViewGroup) shadowOf(login).getView();
			((EditText) form.getChildAt(0)).setText(words.length > 1 ? words[1] : "");
			((EditText) form.getChildAt(1)).setText(words.length > 2 ? words[2] : "");
			login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		} else if (words[0].equals("back")) {
			// A dialog acts on back only when the key goes up after a matching key down, so both
			// events are sent.
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (words[0].equals("save")) {
			View root = dialog.getWindow().getDecorView();
			// Native graphics mode makes draw() produce real pixels. A decor view with zero width
			// or height makes createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			OutputStream out = new FileOutputStream(words[1]);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("saved " + words[1] + " " + root.getWidth() + "x" + root.getHeight());
		} else if (words[0].equals("pick")) {
			// The number is passed to MultiGame.wirteConfFile unchanged; the file it leaves and
			// the orientation it requests are printed so a run shows both.
			MultiGame.wirteConfFile(Integer.parseInt(words[1]));
			System.out.println("CurGame.conf " + Utils.ReadFile(game.get().getFilesDir() + "/CurGame.conf")
					+ ", orientation " + game.get().getRequestedOrientation());
		} else {
			// An unknown directive fails the whole run, and the lines after it are not read.
			throw new IllegalArgumentException("unknown directive @" + words[0]);
		}
	}

	/** Runs the main thread and the GL thread until nothing new has happened for half a second. */
	private void settle() throws Exception {
		// Quiet is measured from the last print: a toast appearing at 300 ms moves the end to
		// about 800 ms, and every settle lasts at least 500 ms.
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 500) {
			// Runs every task already posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
			// The empty task runs only after all GL work queued before it, so get() waits for that
			// work to finish.
			GameActivity.GL_THREAD.submit(new Runnable() {
				@Override
				public void run() {
				}
			}).get();
			if (printNew()) quietSince = System.currentTimeMillis();
			// The pause lets AsyncTask workers and the server threads make progress between
			// rounds.
			Thread.sleep(20);
		}
	}

	private boolean printNew() {
		boolean any = false;
		// getNextStartedActivity removes each intent it returns, so no counter is needed for
		// intents.
		for (Intent intent; (intent = shadowOf(game.get()).getNextStartedActivity()) != null; any = true) {
			System.out.println("intent " + intent + " " + intent.getExtras());
		}
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		for (; broadcastsSeen < broadcasts.size(); broadcastsSeen++, any = true) {
			Intent broadcast = broadcasts.get(broadcastsSeen);
			// The shortcut name extra prints as null on broadcasts that carry none.
			System.out.println("broadcast " + broadcast.getAction() + " " + broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++, any = true) {
			// The toast text is read through reflection from the shadow's field named text.
			Object text = ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text");
			System.out.println("toast " + text);
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++, any = true) {
			Dialog shown = dialogs.get(dialogsSeen);
			// An AlertDialog prints its title and message; any other dialog prints only its
			// class's simple name.
			System.out.println("dialog " + (shown instanceof AlertDialog
					? shadowOf((AlertDialog) shown).getTitle() + " " + shadowOf((AlertDialog) shown).getMessage()
					: shown.getClass().getSimpleName()));
		}
		return any;
	}

	private static byte[] readAll(HttpURLConnection conn) throws Exception {
		// Turning on output and closing the empty stream makes HttpURLConnection send the request
		// as a POST with no body.
		conn.setDoOutput(true);
		conn.getOutputStream().close();
		java.io.InputStream in = conn.getInputStream();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read reports the end of the stream; the bytes are returned undecoded.
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** The account the billing stand-in describes to the dialog: not bound, two prompt products. */
	static UserInfoResponse demoUserInfo() {
		UserPayType payType = new UserPayType();
		// Names such as setPayTpye and setBindSwith are the model's own.
		payType.setPayTpye("0");
		UserExtraInfo extInfo = new UserExtraInfo();
		extInfo.setSumBalance(120);
		extInfo.setPayAmount(6f);
		extInfo.setPayButtonPayType("uiformPay");
		extInfo.setProduct1PayType("aliPay");
		extInfo.setProduct2PayType("mobilePay");
		extInfo.setBindSwith(true);
		extInfo.setGameCoin(30);
		extInfo.setProductText1("60 game coins");
		extInfo.setProductText2("today only");
		extInfo.setProductText3("pay with the wallet");
		ArrayList<PromptProducts> products = new ArrayList<PromptProducts>();
		// Product 1 buys 100 coins plus 10 free for a price of 10, and product 2 buys 200 plus 20
		// for 20; both show 3 days left.
		for (long id = 1; id <= 2; id++) {
			PromptProducts product = new PromptProducts();
			product.setProductId(id);
			product.setBuyGameCoin(String.valueOf(100 * id));
			product.setGiveGameCoin(String.valueOf(10 * id));
			product.setPromptLeftDays("3");
			product.setRMBPrice(String.valueOf(10 * id));
			products.add(product);
		}
		extInfo.setPromptProducts(products);
		UserInfoResponse response = new UserInfoResponse();
		response.setUserInfo(payType);
		response.setUserExtInfo(extInfo);
		return response;
	}
}
