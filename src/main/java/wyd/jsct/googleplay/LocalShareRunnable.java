/*
 * Same share-chooser Runnable as LocalShareMainThreadRunnable: setJsonArgs stores the text, and
 * run sends it as plain-text ACTION_SEND with a fixed subject, using the activity's title for the
 * chooser.
 */
package wyd.jsct.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class LocalShareRunnable implements Runnable{
	
	public Activity m_mainActivity;
	public String m_jsonArgs;
	public LocalShareRunnable(Activity _activity) {
		m_mainActivity = _activity;
	}
	
	public void setJsonArgs(String _jsonArgs){
		m_jsonArgs = _jsonArgs;
	}
	
	@Override
	public void run() {

		// With no activity, only an error is logged and no chooser appears.
		if (m_mainActivity != null){
			Log.e("LocalShareRunnable","==kk== start activity");
			Intent intent = new Intent(Intent.ACTION_SEND);   
			intent.setType("text/plain");   
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");   
			intent.putExtra(Intent.EXTRA_TEXT, m_jsonArgs);   
			m_mainActivity.startActivity(Intent.createChooser(intent, m_mainActivity.getTitle()));   
		}else{
			Log.e("LocalShareRunnable","==kk==m_activity is null");
		}

	}

}
