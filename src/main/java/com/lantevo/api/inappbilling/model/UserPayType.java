/*
 * Holds a pay type code, value, label text and random number as strings, and summarizes those that
 * are set.
 */
package com.lantevo.api.inappbilling.model;

/**
 * 支付类型。
 */
public class UserPayType implements ISummaryBuilder {
	private String randomNumber;
	private String chinaString;
	/**
	 * The summary tag reuses this spelling, so readers of the summary must expect payTpye.
	 */
	private String payTpye;
	private String value;

	public String getRandomNumber() {
		return randomNumber;
	}

	public void setRandomNumber(String randomNumber) {
		this.randomNumber = randomNumber;
	}

	public String getChinaString() {
		return chinaString;
	}

	public void setChinaString(String chinaString) {
		this.chinaString = chinaString;
	}

	public String getPayTpye() {
		return payTpye;
	}

	public void setPayTpye(String payTpye) {
		this.payTpye = payTpye;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String buildSummary() {
		// Tags follow this fixed order, not field order: payTpye, value, chinaString,
		// randomNumber. With payTpye "2" and value "x" only, the result is
		// <payTpye>2</payTpye><value>x</value>; all null gives an empty string.
		StringBuilder sb = new StringBuilder();
		if (this.getPayTpye() != null) {
			sb.append("<payTpye>");
			sb.append(this.getPayTpye());
			sb.append("</payTpye>");
		}
		if (this.getValue() != null) {
			sb.append("<value>");
			sb.append(this.getValue());
			sb.append("</value>");
		}
		if (this.getChinaString() != null) {
			sb.append("<chinaString>");
			sb.append(this.getChinaString());
			sb.append("</chinaString>");
		}
		if (this.getRandomNumber() != null) {
			sb.append("<randomNumber>");
			sb.append(this.getRandomNumber());
			sb.append("</randomNumber>");
		}
		return sb.toString();
	}
}
