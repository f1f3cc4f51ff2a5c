/*
 * Lifecycle delegate that GooglePlay.initSDK registers with the shared
 * WydGooglePlayMainThreadRunnable. Most callbacks are empty or only log; destroy and
 * activity-result act on that runnable's mHelper.
 */
package wyd.jsct.googleplay;

import android.content.Intent;
import android.util.Log;

import wyd.adapter.WydDelegateBase;

public class DelegateGooglePlay implements WydDelegateBase {
	public WydGooglePlayMainThreadRunnable runnable;
	public DelegateGooglePlay(WydGooglePlayMainThreadRunnable m_pJsctPayRunnable){
		runnable = m_pJsctPayRunnable;
	}
	@Override
	public void onCreate() {
	}
	@Override
	public void onStart() {
	}
	@Override
	public void onRestart() {
	}
	@Override
	public void onResume() {
		Log.e("==kk==DelegateGooglePlay==", "==kk==onResume-1");
    }
	@Override
	public void onPause() {
		Log.e("==kk==DelegateGooglePlay==", "==kk==onPause-1");
    }
	@Override
	public void onDestroy() {
		// Disposes the helper once and then nulls it, so a second destroy or any later activity
		// result skips it.
		if (runnable != null && runnable.mHelper != null) {
			runnable.mHelper.dispose();
			runnable.mHelper = null;
		}
	}
	@Override
	public void onStop() {
	}
	@Override
	public void onFinish() {
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("==kk==DelegateGooglePlay==", "==kk==onActivityResult-1");
		// Results that arrive after onDestroy are dropped, because mHelper is null by then.
		if (runnable != null && runnable.mHelper != null) {
			// Pass on the activity result to the helper for handling
			runnable.mHelper.handleActivityResult(requestCode, resultCode,
					data);
		}
	}
}
