/*
 * Stand-in for Google Play's in-app billing helper (not rebuilt here): the products the account owns.
 */
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	Inventory(Map<String, Purchase> owned) {
		purchases.putAll(owned);
	}

	/** Returns null when the product is not owned. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
