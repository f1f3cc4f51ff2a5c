/*
 * Runnable, posted by GooglePlay.openGmailBox, that opens a mail composer through a mailto URI
 * whose subject names the app.
 */
package wyd.jsct.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.passprt.googleplay.R;

public class OpenGmailBoxMainThreadRunnable implements Runnable{
	
	public Activity m_mainActivity;
	public String m_jsonArgs;
	public OpenGmailBoxMainThreadRunnable(Activity _activity) {
		m_mainActivity = _activity;
	}
	
	@Override
	public void run() {
		Log.e("==kk==OpenGmailBoxMainThreadRunnable run","==kk==run begin OpenGmailBoxMainThreadRunnable!");
		// The app name is read from the app_name resource at run time and inserted as is after
		// "Help about ", with an empty body.
		String strAppName = m_mainActivity.getResources().getString(R.string.app_name);
		String URI = "mailto:gamehelp@mail.example" + "?subject="+"Help about "+strAppName+"&body=";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.parse(URI);
		intent.setData(data);
		m_mainActivity.startActivity(intent);
	}

}
