/*
 * Pairs each charge point kind with an int code and a display label, with lookup by either.
 */
package com.lantevo.api.inappbilling.model;

public enum ChargePointType {
	/**
	 * 一次性购买
	 */
	Once(0, "一次性购买"),
	/**
	 * 可重复购买
	 */
	Repeat(1, "可重复购买"),
	/**
	 * 包月租金
	 */
	MonthRent(2, "包月租金"),
	/**
	 * 一次性租金
	 */
	OnceRent(3, "一次性租金");

	private int constant;
	private String name;

	private ChargePointType(int constant, String name) {
		this.constant = constant;
		this.name = name;
	}

	public final int getConstant() {
		return this.constant;
	}

	public final String getName() {
		return this.name;
	}

	@Override
	public final String toString() {
		return this.name;
	}

	/**
	 * Linear scan over values(); a code outside 0–3, such as 4, yields null.
	 */
	public static ChargePointType getInstance(int constant) {
		for (ChargePointType b : ChargePointType.values()) {
			if (b.constant == constant)
				return b;
		}
		return null;
	}

	/**
	 * Compares against the label, not the constant name, so "Once" gives null; a null argument
	 * also gives null.
	 */
	public static ChargePointType getInstance(String name) {
		for (ChargePointType b : ChargePointType.values()) {
			if (b.name.equalsIgnoreCase(name)) {
				return b;
			}
		}
		return null;
	}
}
