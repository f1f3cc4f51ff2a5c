/*
 * Pay task contract: JsctLinker calls initJsctPay with the account number, activity, itself and
 * debug flag, then posts this runnable to the main thread.
 */
package wyd.jsct;

import android.app.Activity;

public abstract class WydJsctPayRunnable implements Runnable {
	protected Activity thisActivity;

	protected String m_arg = null;
	protected int m_bIsDebug = 0;

	protected static final int SUCCESS = 0;
	protected static final int CANCEL = 1;
	protected static final int FAILED = -1;

	public abstract void initJsctPay(String arg, Activity activity,
			JsctLinker controller, int bIsDebug);

	public abstract void initGoogleBillingAPI();
}
