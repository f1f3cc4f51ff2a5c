/*
 * Runnable, posted by GooglePlay.openURL, that views the stored string with ACTION_VIEW and lets
 * the system pick the handler.
 */
package wyd.jsct.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class OpenUrlMainThreadRunnable implements Runnable {

	public Activity m_mainActivity;
	public String m_jsonArgs;

	public OpenUrlMainThreadRunnable(Activity _activity) {
		m_mainActivity = _activity;
	}

	public void setJsonArgs(String _jsonArgs) {
		m_jsonArgs = _jsonArgs;
	}

	@Override
	public void run() {
		Log.e("==kk==", "==kk==webview_start==run==");
		// The argument is parsed as a raw URI, not as JSON.
		Uri uri = Uri.parse(m_jsonArgs);
		m_mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

}
