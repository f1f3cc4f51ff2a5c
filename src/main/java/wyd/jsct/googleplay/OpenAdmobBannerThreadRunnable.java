/*
 * Runnable, posted by GooglePlay.openAdmobBannerActivity, that starts BannerActivity from the
 * stored activity with an explicit intent.
 */
package wyd.jsct.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.example.admobdemo.BannerActivity;

public class OpenAdmobBannerThreadRunnable implements Runnable{
	
	public Activity m_mainActivity;
	public String m_jsonArgs;
	public OpenAdmobBannerThreadRunnable(Activity _activity) {
		m_mainActivity = _activity;
	}
	
	public void setJsonArgs(String _jsonArgs){
		m_jsonArgs = _jsonArgs;
	}
	
	@Override
	public void run() {
			// There is no null check here, so m_mainActivity must be set.
			Intent intent = new Intent();
			intent.setClass(m_mainActivity, BannerActivity.class);
			m_mainActivity.startActivity(intent);
	}

}
