/*
 * A product offer the caller hands to the payment dialog; the pay code of the first license in
 * that list is the one sent with an order.
 */
package com.lantevo.api.inappbilling.core;

import java.io.Serializable;

/**
 * A product the caller offers: its pay code, and how many may be ordered and consumed.
 */
public class License implements Serializable {
	private static final long serialVersionUID = 1L;
	private String payCode;
	private int count;
	private int consumptionCount;

	/**
	 * All three values are fixed once built; no setters exist.
	 */
	public License(String payCode, int count, int consumptionCount) {
		this.payCode = payCode;
		this.count = count;
		this.consumptionCount = consumptionCount;
	}

	public String getPayCode() {
		return payCode;
	}

	public int getCount() {
		return count;
	}

	public int getConsumptionCount() {
		return consumptionCount;
	}
}
