/*
 * Shows the integer from the m_nCurLevel extra as a tappable text, and a tap returns the launching
 * intent unchanged as an OK result.
 */
package com.lanvovik.zen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Opened by openClientServerActivity with the level in the m_nCurLevel extra; shows it, and a tap
 * closes it with RESULT_OK and the same extra back to the game (request code 13).
 */
public class GoogleSpeechActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 is shown when the extra is missing.
		int level = getIntent().getIntExtra("m_nCurLevel", -1);
		// Set up front, so a back press also returns RESULT_OK with the original intent.
		setResult(RESULT_OK, getIntent());
		TextView text = new TextView(this);
		text.setText(String.valueOf(level));
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(text);
	}
}
