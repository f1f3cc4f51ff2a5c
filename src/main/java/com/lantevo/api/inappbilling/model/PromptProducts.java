/*
 * Holds one prompted product offer: a numeric id plus bought and given coins, days left and price,
 * those four kept as unparsed strings.
 */
package com.lantevo.api.inappbilling.model;

public class PromptProducts {
	/**
	 * Boxed, so it stays null until set.
	 */
	private Long productId;
	private String buyGameCoin;// 购买金币
	private String giveGameCoin;// 赠送金币
	private String promptLeftDays;// 剩余天数
	private String rmbPrice;// 所需的人民币

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getBuyGameCoin() {
		return buyGameCoin;
	}

	public void setBuyGameCoin(String buyGameCoin) {
		this.buyGameCoin = buyGameCoin;
	}

	public String getGiveGameCoin() {
		return giveGameCoin;
	}

	public void setGiveGameCoin(String giveGameCoin) {
		this.giveGameCoin = giveGameCoin;
	}

	public String getPromptLeftDays() {
		return promptLeftDays;
	}

	public void setPromptLeftDays(String promptLeftDays) {
		this.promptLeftDays = promptLeftDays;
	}

	/**
	 * Introspection keeps the capitals here, exposing the property as RMBPrice rather than
	 * rmbPrice.
	 */
	public String getRMBPrice() {
		return rmbPrice;
	}

	/**
	 * Assigns without this., which works because the parameter name differs from the field in
	 * case.
	 */
	public void setRMBPrice(String rMBPrice) {
		rmbPrice = rMBPrice;
	}
}
