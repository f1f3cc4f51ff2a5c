/*
 * Stand-in for Google Play's in-app billing helper (not rebuilt here): one owned product.
 */
package com.example.android.trivialdrivesample.util;

public class Purchase {
	final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}
}
