/*
 * Both helpers poll on the test thread and idle the main looper every 10 ms, so work posted from
 * background threads runs between checks.
 */
package host;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper while background threads (tasks, servers, the GL thread) do their part. */
public final class Await {
	private Await() {
	}

	/** Until the condition holds; fails after ten seconds. */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// The condition is checked after each idle, so a condition that already holds returns
			// after one pass.
			if (condition.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
			Thread.sleep(10);
		}
	}

	/** For half a second, so that what should not happen has had its chance to. */
	public static void quiet() throws Exception {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
