/*
 * Holds the activity and GL-thread executor shared by all extenders, which init sets, plus each
 * instance's native object address. Subclasses hop threads through runOnMainThread and
 * runOnGLThread. Both use the static fields directly, so init must have run first or they throw
 * NullPointerException.
 */
package wyd.adapter;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * Base of every extender. The engine creates an extender with the address of its C++ object,
 * calls its methods by name, and gets the results back through callbackByMethodName.
 */
public abstract class WydExtenderBase {

	protected static Activity m_activity = null;
	private static Executor m_glThread = null;

	/**
	 * Kept as given; it is the address to pass to callbackByMethodName.
	 */
	protected long m_cppObjectAddr;

	public WydExtenderBase(long cppObjAddr) {
		m_cppObjectAddr = cppObjAddr;
	}

	/**
	 * Called once by the game activity at start, with the runner of the engine's GL thread.
	 */
	public static void init(Activity activity, Executor glThread) {
		m_activity = activity;
		m_glThread = glThread;
	}

	public static Activity getActivity() {
		return m_activity;
	}

	public void runOnMainThread(Runnable runnable) {
		m_activity.runOnUiThread(runnable);
	}

	public void runOnGLThread(Runnable runnable) {
		m_glThread.execute(runnable);
	}

	/**
	 * Implemented by the engine: hands the result of methodName to the C++ object at cppObjAddr.
	 */
	public native void callbackByMethodName(long cppObjAddr, String methodName, String result);

	public abstract String getVersion();
}
