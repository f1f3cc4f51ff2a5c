/*
 * Callbacks a lifecycle listener implements: each method mirrors the activity step of the same
 * name, and onActivityResult gets the activity's result arguments unchanged.
 */
package wyd.adapter;

import android.content.Intent;

/**
 * Receives the game activity's lifecycle through WydDelegateManager.
 */
public interface WydDelegateBase {
	void onCreate();

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onFinish();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
