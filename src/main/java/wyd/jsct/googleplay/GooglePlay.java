/*
 * Java side of a bridge object bound to a native object address. Calls from the native layer
 * arrive as methods taking one string, and most of them store that string in a prebuilt Runnable
 * and post it to the main thread. initSDK must run first, because it reads the AppKey, registers
 * the lifecycle delegate and builds every runnable; until then each dispatch method finds its
 * runnable null and does nothing. Results go back through callback or callbackByMethodName.
 */
package wyd.jsct.googleplay;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

import wyd.adapter.WydDelegateManager;
import wyd.jsct.JsctLinker;
import wyd.jsct.WydJsctCallBackbackRunnable;

public class GooglePlay extends JsctLinker{
	private static final String TAG = "JsctEGame";
	private String AppKey;
	public OpenAdmobBannerThreadRunnable m_OpenAdmobBannerThreadRunnable;
	public OpenInterstitialThreadRunnable m_OpenInterstitialThreadRunnable;
	public OpenGmailBoxMainThreadRunnable m_openGmailRunnable;
	public OpenFacebookMainThreadRunnable m_openFacebookRunnable;
	public OpenUrlMainThreadRunnable m_openUrlRunnable;
	public LocalShareMainThreadRunnable m_shareRunnable;
	public OpenMainActivityThreadRunnable m_OpenMainActivityThreadRunnable;
	public String m_configstr;
	public GooglePlay(long cppObjAddr){
		super(cppObjAddr);
		// Every construction overwrites this static, so it points at the newest instance;
		// OpenMainActivityThreadRunnable checks it before reading nGlodNum.
		thisLinker = this;
	}
	public static  GooglePlay thisLinker = null;
	/**
	 * Holds -1 until setGlodNum stores a parsed value.
	 */
	public static int nGlodNum = -1;
	
	public void setProperty(final String methodName,final String msg){
		// Runs on the GL thread, not the caller's thread, and always reports under the fixed name
		// "setProperty" with the captured msg.
		runOnGLThread(new WydJsctCallBackbackRunnable(methodName,msg) {
			@Override
			public void run() {
				Log.e("===lua===kk=====callback====", "===lua===kk=====JsPay_callback" + m_methodName);
				
				Log.i(TAG, m_methodName);
				Log.i(TAG, m_string);
				
				GooglePlay.this.callbackByMethodName(GooglePlay.this.m_cppObjectAddr, "setProperty",msg);
			}
		});
	}
	
	@Override
	public void initSDK(String jsonArg) {
		try {

			// If parsing fails the exception is only printed, and AppKey keeps its previous value
			// (null on the first call), which is still handed to the runnable below.
			AppKey = new JSONObject(jsonArg).getJSONObject("SDKInitConfig").getString("AppKey");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(TAG, "JsctEGame  init");
		m_configstr = jsonArg;
		WydGooglePlayMainThreadRunnable myrun = new WydGooglePlayMainThreadRunnable(AppKey);
		m_pJsctPayRunnable = myrun;
		
		// The delegate gets the same runnable instance, so lifecycle events act on the helper this
		// object created.
		WydDelegateManager.addDelegate(new DelegateGooglePlay(myrun));

		// Every runnable shares thisActivity and is reused across calls, and each setJsonArgs call
		// overwrites the stored argument.
		m_shareRunnable = new LocalShareMainThreadRunnable(thisActivity);

		m_openUrlRunnable = new OpenUrlMainThreadRunnable(thisActivity);
		m_openGmailRunnable = new OpenGmailBoxMainThreadRunnable(thisActivity);
		m_openFacebookRunnable = new OpenFacebookMainThreadRunnable(thisActivity);
		m_OpenMainActivityThreadRunnable = new OpenMainActivityThreadRunnable(thisActivity);
		m_OpenAdmobBannerThreadRunnable = new OpenAdmobBannerThreadRunnable(thisActivity);
		m_OpenInterstitialThreadRunnable = new OpenInterstitialThreadRunnable(thisActivity);
	}
	
	public void share(String jsonArg) {
		Log.i(TAG, "==kk==share" + jsonArg);
		if (m_shareRunnable != null) {
			m_shareRunnable.setJsonArgs(jsonArg);
			runOnMainThread(m_shareRunnable);
		}
	}

	public void openURL(String jsonArg) {
		Log.i(TAG, "==kk==openURL:" + jsonArg);
		if (m_openUrlRunnable != null) {
			m_openUrlRunnable.setJsonArgs(jsonArg);
			runOnMainThread(m_openUrlRunnable);
		}
	}

	public void openGmailBox(String jsonArg) {
		Log.i(TAG, "==kk==openGmailBox" + jsonArg);
		// This runnable has no setJsonArgs, so jsonArg is only logged.
		if (m_openGmailRunnable != null) {
			runOnMainThread(m_openGmailRunnable);
		}
	}

	public void openFaceBook(String jsonArg) {
		Log.i(TAG, "==kk==openFaceBook" + jsonArg);
		if (m_openFacebookRunnable != null) {
			m_openFacebookRunnable.setJsonArgs(jsonArg);
			runOnMainThread(m_openFacebookRunnable);
		}
	}

	public void openAdmobBannerActivity(String jsonArg) {
		Log.i(TAG, "==kk==openAdmobBannerActivity" + jsonArg);
		if (m_OpenAdmobBannerThreadRunnable != null) {
			m_OpenAdmobBannerThreadRunnable.setJsonArgs(jsonArg);
			runOnMainThread(m_OpenAdmobBannerThreadRunnable);
		}
	}

	public void openInterstitialActivity(String jsonArg) {
		Log.i(TAG, "==kk==openInterstitialActivity" + jsonArg);
		if (m_OpenInterstitialThreadRunnable != null) {
			m_OpenInterstitialThreadRunnable.setJsonArgs(jsonArg);
			runOnMainThread(m_OpenInterstitialThreadRunnable);
		}
	}

	public void openClientServerActivity(String jsonArg) {
		Log.i(TAG, "==kk==openClientServerActivity" + jsonArg);
		if (m_OpenMainActivityThreadRunnable != null) {
			m_OpenMainActivityThreadRunnable.setJsonArgs(jsonArg);
			runOnMainThread(m_OpenMainActivityThreadRunnable);
		}
	}
	
	public void setGlodNum(String jsonArg) {
		Log.e("setGlodNum", "==kk== setGlodNum");
		// Integer.parseInt throws NumberFormatException on non-numeric text such as "", which
		// leaves nGlodNum unchanged.
		nGlodNum = Integer.parseInt(jsonArg);
		Log.e("setGlodNum", "==kk==" + nGlodNum);
	}

	public void isPad(String jsonArg) {
		// Pad 6.0寸
		String strIpad = "0";
		WindowManager wm = (WindowManager) thisActivity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Display 屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// The diagonal comes from the width and height in inches. For example, 1080x1920 px at 480
		// dpi gives 2.25 and 4 inches, and sqrt(5.06+16) ≈ 4.59, so the result is "0".
		double x = Math.pow((double) dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow((double) dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);

		// The test is strictly greater than, so exactly 6.0 still reports "0".
		if (screenInches > 6) {
			strIpad = "1";
		}
		callback("isPad", strIpad);
	}
}
