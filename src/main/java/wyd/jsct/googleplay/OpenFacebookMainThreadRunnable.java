/*
 * Runnable, posted by GooglePlay.openFaceBook, that views the stored link with ACTION_VIEW,
 * routing it through the Facebook app when that app is installed.
 */
package wyd.jsct.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class OpenFacebookMainThreadRunnable implements Runnable {

	public Activity m_mainActivity;
	public String m_jsonArgs;

	public OpenFacebookMainThreadRunnable(Activity _activity) {
		m_mainActivity = _activity;
	}

	public void setJsonArgs(String _jsonArgs) {
		m_jsonArgs = _jsonArgs;
	}

	@Override
	public void run() {
		Uri uri;
		try{
			m_mainActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
	    	uri = Uri.parse("fb://facewebmodal/f?href="+m_jsonArgs);
		}catch (PackageManager.NameNotFoundException e) {
			uri = Uri.parse(m_jsonArgs);
		}
		m_mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

}
