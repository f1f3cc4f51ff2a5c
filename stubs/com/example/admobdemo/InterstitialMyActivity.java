/*
 * Stand-in for the interstitial ad screen: ads are not rebuilt, this screen only says what it stands for.
 */
package com.example.admobdemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class InterstitialMyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Interstitial ad");
		setContentView(text);
	}
}
