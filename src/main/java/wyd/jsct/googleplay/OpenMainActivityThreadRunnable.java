/*
 * Runnable, posted by GooglePlay.openClientServerActivity, that starts GoogleSpeechActivity for a
 * result and passes the current nGlodNum as the extra m_nCurLevel.
 */
package wyd.jsct.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.lanvovik.zen.GoogleSpeechActivity;

public class OpenMainActivityThreadRunnable implements Runnable{
	
	public Activity m_mainActivity;
	public String m_jsonArgs;
	
	public OpenMainActivityThreadRunnable(Activity _activity) {
		m_mainActivity = _activity;
	}
	
	public void setJsonArgs(String _jsonArgs){
		m_jsonArgs = _jsonArgs;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(m_mainActivity, GoogleSpeechActivity.class);
		intent.putExtra("m_nCurLevel", getGlodNum());
		m_mainActivity.startActivityForResult(intent,13);
		
	}
	public int getGlodNum(){
		// Returns -1 until a GooglePlay has been constructed; after that it returns the static
		// value, which is itself -1 until setGlodNum runs.
		int nNum = -1;
		if(GooglePlay.thisLinker != null){
			nNum = GooglePlay.nGlodNum;
		}
		return nNum;
	}
	
}
