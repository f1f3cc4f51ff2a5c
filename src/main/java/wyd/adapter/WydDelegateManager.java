/*
 * Keeps a static list of lifecycle delegates and fans each call out to all of them in the order
 * they were added. There is no removal, and a delegate added twice receives every call twice.
 */
package wyd.adapter;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The game activity calls one method here per lifecycle step, and each added delegate receives it.
 */
public class WydDelegateManager {

	/**
	 * A plain ArrayList: adding a delegate while a broadcast loop runs throws
	 * ConcurrentModificationException, so adds must not happen from inside a callback.
	 */
	private static final List<WydDelegateBase> m_delegates = new ArrayList<WydDelegateBase>();

	public static void addDelegate(WydDelegateBase delegate) {
		m_delegates.add(delegate);
	}

	public static void onCreate() {
		for (WydDelegateBase d : m_delegates) d.onCreate();
	}

	public static void onStart() {
		for (WydDelegateBase d : m_delegates) d.onStart();
	}

	public static void onRestart() {
		for (WydDelegateBase d : m_delegates) d.onRestart();
	}

	public static void onResume() {
		for (WydDelegateBase d : m_delegates) d.onResume();
	}

	public static void onPause() {
		for (WydDelegateBase d : m_delegates) d.onPause();
	}

	public static void onStop() {
		for (WydDelegateBase d : m_delegates) d.onStop();
	}

	public static void onDestroy() {
		for (WydDelegateBase d : m_delegates) d.onDestroy();
	}

	public static void onFinish() {
		for (WydDelegateBase d : m_delegates) d.onFinish();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An exception from one delegate stops the loop, so later delegates miss that call.
		for (WydDelegateBase d : m_delegates) d.onActivityResult(requestCode, resultCode, data);
	}
}
