/*
 * Replaces WydExtenderBase.callbackByMethodName when Robolectric applies this shadow, so each
 * callback the game makes to the engine is printed and recorded instead of reaching native code.
 */
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wyd.adapter.WydExtenderBase;

/**
 * The engine's side of callbackByMethodName, a native method of the game: prints each callback
 * and keeps it, as "address method result", in CALLBACKS.
 */
@Implements(WydExtenderBase.class)
public class ShadowWydExtenderBase {
	/**
	 * Synchronized, since callbacks can be added from the GL thread while other threads read the
	 * list.
	 */
	public static final List<String> CALLBACKS = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	public void callbackByMethodName(long cppObjAddr, String methodName, String result) {
		// Address 42, method onResult and result ok give "42 onResult ok".
		String callback = cppObjAddr + " " + methodName + " " + result;
		CALLBACKS.add(callback);
		System.out.println("callback " + callback);
	}
}
