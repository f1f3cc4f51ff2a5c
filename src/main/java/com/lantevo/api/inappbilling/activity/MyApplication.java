/*
 * Application subclass that holds the map in which Purchase.finishPurchase marks settled orders by
 * client sequence.
 */
package com.lantevo.api.inappbilling.activity;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: remembers, by client sequence, which orders have been settled.
 */
public class MyApplication extends Application {
	private final Map<String, Boolean> isOrderDealedmap = new HashMap<String, Boolean>();

	/**
	 * Hands out the map itself, not a copy, so callers change it in place.
	 */
	public Map<String, Boolean> getIsOrderDealedmap() {
		return isOrderDealedmap;
	}
}
