/*
 * Hosts the game under Robolectric. onCreate gives the extenders this activity and the GL thread
 * before MultiGame starts, and each lifecycle callback runs the platform step first and then
 * WydDelegateManager's matching step. The host submits extender calls through GL_THREAD and waits
 * on it.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import wyd.adapter.WydDelegateManager;
import wyd.adapter.WydExtenderBase;
import wyd.mg.MultiGame;

/**
 * The game activity's part of the engine, which is not rebuilt: it hands the extenders itself and
 * the GL thread, starts MultiGame, and forwards each lifecycle step to WydDelegateManager.
 */
public class GameActivity extends Activity {
	/** Stands in for the engine's GL thread. */
	public static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "GLThread");
			// A daemon thread, so the executor, which is never shut down, cannot keep the JVM
			// alive.
			thread.setDaemon(true);
			return thread;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extenders get the activity and thread first, then MultiGame starts, then the
		// delegates hear onCreate; each step can use what the earlier ones set up.
		WydExtenderBase.init(this, GL_THREAD);
		MultiGame.init(this);
		WydDelegateManager.onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		WydDelegateManager.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		WydDelegateManager.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		WydDelegateManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		WydDelegateManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		WydDelegateManager.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WydDelegateManager.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Delegates hear onFinish only after the platform has begun finishing.
		WydDelegateManager.onFinish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result reaches the delegates unchanged.
		WydDelegateManager.onActivityResult(requestCode, resultCode, data);
	}
}
