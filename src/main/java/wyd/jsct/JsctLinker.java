package wyd.jsct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import wyd.adapter.WydExtenderBase;

/**
 * Base for pay and device helpers. At most one JsctPay is in flight, and its callback() ends it.
 */
public abstract class JsctLinker extends WydExtenderSP {

	public static final String TAG = "WydJsctPay";

	public static final int SUCCESS = 0;
	public static final int CANCEL = 1;
	public static final int FAILED = -1;

	/**
	 * The activity is taken when the object is created, not when each call is made.
	 */
	protected Activity thisActivity = WydExtenderBase.getActivity();
	protected String m_AccNumber = null;
	protected int m_bIsDebug = 0;
	protected boolean m_bIsFailed = false;

	public WydJsctPayRunnable m_pJsctPayRunnable = null;

	public boolean one_pay_is_over = true;

	public JsctLinker(long cppObjAddr) {
		super(cppObjAddr);
	}

	@Override
	public String getVersion() {
		return "1.1.2";
	}

	/**
	 * Posts the result to the GL thread. A JsctPay result clears the busy flag right away on the
	 * calling thread, before the posted callback runs.
	 */
	public void callback(final String methodName, final String pszResult) {

		runOnGLThread(new WydJsctCallBackbackRunnable(methodName, pszResult) {
			@Override
			public void run() {
				Log.e("===lua===kk=====callback====",
						"===lua===kk=====JsPay_callback" + m_methodName);
				Log.i(TAG, m_methodName);
				Log.i(TAG, m_string);
				callbackByMethodName(m_cppObjectAddr, m_methodName, m_string);
			}
		});
		// Only the pay's own result frees the next pay, not isPad's or isNetworkConnected's.
		if ("JsctPay".equals(methodName)) {
			one_pay_is_over = true;
		}
	}

	@Override
	public void JsctPay(String arg) {

		// While a pay is in flight, further calls are dropped without a callback.
		if (one_pay_is_over) {
			one_pay_is_over = false;
			try {
				JSONObject obj = new JSONObject(arg);
				m_AccNumber = obj.getString("AccNumber");
				Log.e("jsctlinker google play", "====kk============AccNumber="
						+ m_AccNumber + "===============");
				System.out.printf("AccNumber=%s", m_AccNumber);

				m_bIsDebug = 0;
			} catch (JSONException e) {
				e.printStackTrace();
				// On bad JSON the pay still continues, with the previous m_AccNumber, which is
				// null before the first successful parse.
				m_bIsFailed = true;
			}

			if (m_pJsctPayRunnable == null) {
				Log.e("jsctlinker google play",
						"====kk============m_pJsctPayRunnable == null");
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(thisActivity, "pay failed!", Toast.LENGTH_LONG)
								.show();
					}
				});
				// Replies {"Result":"-1"}. Going through callback() also frees the next pay.
				callback(
						"JsctPay",
						String.format("{\"Result\":\"%d\"}",
								WydJsctPayRunnable.FAILED));
				return;
			}
			m_pJsctPayRunnable.initJsctPay(m_AccNumber, thisActivity, this,
					m_bIsDebug);
			runOnMainThread(m_pJsctPayRunnable);
			Log.e("jsctlinker google play",
					"====kk============m_pJsctPayRunnable == null2");
		}
	}

	@Override
	public void CopyText(final String arg) {
		// Toast and clipboard are used on the main thread.
		runOnMainThread(new CallMainRunnable(arg) {
			@Override
			public void run() {
				Toast.makeText(thisActivity, "已复制到剪贴板", Toast.LENGTH_LONG)
						.show();
				Log.i(TAG, m_string);
				@SuppressWarnings("deprecation")
				ClipboardManager cmb = (ClipboardManager) thisActivity
						.getSystemService(Activity.CLIPBOARD_SERVICE);
				cmb.setText(m_string);
			}
		});
	}

	@Override
	public void CallPhone(String arg) {

		// open the dialer with the given uri
		Intent i = new Intent();
		i.setAction(Intent.ACTION_DIAL);
		// ACTION_DIAL only opens the dialer. arg must be a URI such as "tel:...".
		i.setData(Uri.parse(arg));
		thisActivity.startActivity(i);

	}

	@Override
	public void isNetworkConnected(String arg) {

		// With no activity, no callback is sent at all.
		if (thisActivity != null) {
			// get connect state
			ConnectivityManager mConnectivityManager = (ConnectivityManager) thisActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {

				TelephonyManager tManager = (TelephonyManager) thisActivity
						.getSystemService(Context.TELEPHONY_SERVICE);
				// When connected, the reply is the SIM serial number, or "0" when there is no SIM or no
				// right to read it. Otherwise it is "-1".
				String serial = null;
				try {
					serial = tManager.getSimSerialNumber();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
				if (serial == null) {
					serial = String.format("%d", SUCCESS);
				}
				Log.i("ABC", serial);
				callback("isNetworkConnected", serial);

			} else {
				callback("isNetworkConnected", String.format("%d", FAILED));
			}
		}
	}
}
