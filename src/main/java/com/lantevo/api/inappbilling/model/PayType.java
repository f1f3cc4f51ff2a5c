/*
 * Pairs each payment verification method with an int code and a label, with lookup by either.
 */
package com.lantevo.api.inappbilling.model;

public enum PayType {
	/**
	 * 无需验证
	 */
	NoCheck(0, "无需验证"),
	/**
	 * 多选答案验证
	 */
	AnswerCheck(1, "多选答案验证"),
	/**
	 * 图片验证码验证
	 */
	ImgCheck(2, "图片验证码验证"),
	/**
	 * 自定义密码验证
	 */
	UsePassWordCheck(3, "自定义密码验证");

	private int constant;
	private String name;

	private PayType(int constant, String name) {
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
	 * Scans values() in order; codes outside 0–3 return null, so callers must check the result.
	 */
	public static PayType getInstance(int constant) {
		for (PayType b : PayType.values()) {
			if (b.constant == constant)
				return b;
		}
		return null;
	}

	/**
	 * Matches the label ignoring case, not the constant name, so "NoCheck" returns null; a null
	 * argument returns null too.
	 */
	public static PayType getInstance(String name) {
		for (PayType b : PayType.values()) {
			if (b.name.equalsIgnoreCase(name)) {
				return b;
			}
		}
		return null;
	}
}
