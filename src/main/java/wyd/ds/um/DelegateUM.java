/*
 * Lifecycle delegate that forwards only resume and pause to UMGameAgent, passing the activity that
 * WydExtenderBase.init stored; every other callback does nothing. It acts only once added to
 * WydDelegateManager, and before init it passes null.
 */
package wyd.ds.um;

import android.content.Intent;

import com.umeng.analytics.game.UMGameAgent;

import wyd.adapter.WydDelegateBase;
import wyd.adapter.WydExtenderBase;

/**
 * Hands the game activity's resume and pause to the analytics agent.
 */
public class DelegateUM implements WydDelegateBase {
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
		UMGameAgent.onResume(WydExtenderBase.getActivity());
	}

	@Override
	public void onPause() {
		UMGameAgent.onPause(WydExtenderBase.getActivity());
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
