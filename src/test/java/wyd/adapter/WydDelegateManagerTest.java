/*
 * Checks that GameActivity forwards each lifecycle step, activity result and finish to every
 * delegate registered through WydDelegateManager, in the order they happen. It also checks that
 * WydExtenderBase exposes the running GameActivity and that runOnGLThread runs work on the thread
 * named GLThread, where callbacks are recorded in ShadowWydExtenderBase.CALLBACKS.
 */
package wyd.adapter;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Await;
import host.GameActivity;
import host.ShadowWydExtenderBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WydDelegateManagerTest {

	/**
	 * Records each callback as a short word, so that the order of calls can be compared as a list.
	 */
	static class Recorder implements WydDelegateBase {
		final List<String> steps = new ArrayList<String>();
		public void onCreate() { steps.add("create"); }
		public void onStart() { steps.add("start"); }
		public void onRestart() { steps.add("restart"); }
		public void onResume() { steps.add("resume"); }
		public void onPause() { steps.add("pause"); }
		public void onStop() { steps.add("stop"); }
		public void onDestroy() { steps.add("destroy"); }
		public void onFinish() { steps.add("finish"); }
		public void onActivityResult(int requestCode, int resultCode, Intent data) { steps.add("result " + requestCode); }
	}

	@Test
	public void everyDelegateReceivesEachLifecycleStepOfTheGameActivity() {
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		WydDelegateManager.addDelegate(first);
		WydDelegateManager.addDelegate(second);
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		shadowOf(game.get()).callOnActivityResult(13, Activity.RESULT_OK, null);
		game.pause().stop().restart().resume();
		game.get().finish();
		game.pause().stop().destroy();

		// A restart is followed by start and resume, and finish() is delivered before the pause
		// and stop that it leads to.
		List<String> expected = Arrays.asList("create", "start", "resume", "result 13", "pause", "stop", "restart",
				"start", "resume", "finish", "pause", "stop", "destroy");
		assertEquals(expected, first.steps);
		assertEquals(expected, second.steps);
	}

	@Test
	public void extendersGetTheGameActivityAndCallBackOnTheGLThread() throws Exception {
		final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		final List<String> threads = new ArrayList<String>();
		// 77 is the address that callbackByMethodName reports under, so it appears first in the
		// recorded callback.
		WydExtenderBase extender = new WydExtenderBase(77) {
			@Override
			public String getVersion() {
				return "test";
			}
		};
		// getActivity is static and returns the activity built above.
		assertSame(game, WydExtenderBase.getActivity());
		extender.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				threads.add(Thread.currentThread().getName());
				extender.callbackByMethodName(77, "done", "ok");
			}
		});
		// Callbacks are recorded as "address method argument".
		Await.until(() -> ShadowWydExtenderBase.CALLBACKS.contains("77 done ok"));
		assertEquals(Arrays.asList("GLThread"), threads);
	}
}
