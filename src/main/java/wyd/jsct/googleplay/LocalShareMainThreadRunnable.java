/*
 * Runnable that GooglePlay.share posts to the main thread after setJsonArgs has stored the text;
 * it opens the system share chooser with that plain-text message.
 */
package wyd.jsct.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class LocalShareMainThreadRunnable implements Runnable{
	
	public Activity m_mainActivity;
	public String m_jsonArgs;
	public LocalShareMainThreadRunnable(Activity _activity) {
		m_mainActivity = _activity;
	}
	
	public void setJsonArgs(String _jsonArgs){
		m_jsonArgs = _jsonArgs;
	}
	
	@Override
	public void run() {

		if (m_mainActivity != null){
			Log.e("LocalShareRunnable","==kk== start activity");
			Intent intent = new Intent(Intent.ACTION_SEND);   
			intent.setType("text/plain");   
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");   
			// The stored argument goes in as the share text unchanged; it is not parsed as JSON.
			intent.putExtra(Intent.EXTRA_TEXT, m_jsonArgs);   
			m_mainActivity.startActivity(Intent.createChooser(intent, m_mainActivity.getTitle()));   
		}else{
			Log.e("LocalShareRunnable","==kk==m_activity is null");
		}

	}

}
