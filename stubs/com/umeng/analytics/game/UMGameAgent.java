/*
 * Stand-in for Umeng's game analytics agent, which no registry here serves: it keeps each event it
 * is told, in order, in events(), and logs it; it sends nothing anywhere.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method only appends one text line to a shared static list under the class lock, and
 * events() returns a copy of that list, a method the Umeng agent does not offer.
 */
public class UMGameAgent {
	private static final String TAG = "UMGameAgent";
	private static final List<String> events = new ArrayList<String>();
	private static boolean debugMode = false;

	public static synchronized List<String> events() {
		return new ArrayList<String>(events);
	}

	private static synchronized void keep(String event) {
		events.add(event);
		if (debugMode) Log.d(TAG, event);
		else Log.i(TAG, event);
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
		keep("setDebugMode " + debug);
	}

	public static void updateOnlineConfig(Context context) {
		keep("updateOnlineConfig " + context.getPackageName());
	}

	public static void init(Context context) {
		keep("init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		keep("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		keep("onPause " + context.getClass().getSimpleName());
	}

	public static void startLevel(String level) {
		keep("startLevel " + level);
	}

	public static void finishLevel(String level) {
		keep("finishLevel " + level);
	}

	public static void failLevel(String level) {
		keep("failLevel " + level);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		keep("pay " + money + " " + item + " " + number + " " + price + " " + source);
	}

	public static void buy(String item, int number, double price) {
		keep("buy " + item + " " + number + " " + price);
	}

	public static void use(String item, int number, double price) {
		keep("use " + item + " " + number + " " + price);
	}

	public static void onEvent(Context context, String eventId) {
		keep("onEvent " + eventId);
	}
}
