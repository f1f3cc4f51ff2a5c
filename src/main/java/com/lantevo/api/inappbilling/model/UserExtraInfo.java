/*
 * Plain holder of extra per-user billing state: phone and binding flags, coin and spend amounts,
 * channel codes, prompt texts and offers, plus SMS payment details. Fields start at false, 0, the
 * empty string or null, and setters store any value unchecked; UserInfoResponse holds one but
 * leaves it out of its summary.
 */
package com.lantevo.api.inappbilling.model;

import java.util.ArrayList;

public class UserExtraInfo {

	/**
	 * Null until set; nothing here builds one.
	 */
	private UserSmsDesc userSmsDesc;// 三網支付需要的欄位

	/**
	 * All flags start false, so an object never filled in reports no bindings and no test mode.
	 */
	private boolean lantevoMobile = false;// 手機是否本平台的，true 本平台的，false 第三方的

	/**
	 * Unlike most other strings here, this one starts null rather than empty.
	 */
	private String mobileValue = null;// 手機號碼

	private boolean lantevoBinding = false;// 本平台是否綁定，true 綁定， false 未綁定

	private boolean binding = false;// 三方是否綁定，true 綁定， false 未綁定

	/**
	 * The coin counts are independent ints; nothing here keeps them non-negative or links one to
	 * another.
	 */
	private int sumBalance = 0;// 金幣數

	private int payCoin = 0;// 本平台給的金幣數

	/**
	 * A float, so fractional money amounts carry binary rounding.
	 */
	private float payAmount = 0.0f;// 單購之後，消費掉的錢

	private String payButtonPayType = "";// 綁定了本平台，點購買時，需要走哪個通道

	/**
	 * Starts as the empty string, which is neither null nor a digit code; the codes 0–3 line up
	 * with the PayType constants.
	 */
	private String product1PayType = "";// 還沒有綁定本平台，點提示內產品時，去綁定本平台的,
	// null 的話是驗證碼驗證，0: 無需驗證， 1：多選答案驗證， 2： 圖片驗證碼驗證， 3：自定義密碼驗證

	private String product2PayType = "";// 還沒有綁定本平台，點提示內產品時，去綁定本平台的,
	// null 的話是驗證碼驗證，0: 無需驗證， 1：多選答案驗證， 2： 圖片驗證碼驗證， 3：自定義密碼驗證

	private int goldCoin = 0;// 取出遊戲自己的金幣

	private boolean testBusiness = false;// 是否測試業務

	private boolean accountUser = false;// 返回該賬號，是否有三方支付通道，但未綁定,
	// false:沒有

	private boolean bindSwith = false;// 綁定开关的状态

	private int gameCoin = 0; // 游戏币

	// 兑换提示内容
	private String productText1 = "";

	/**
	 * These texts default to empty, so unset ones read back as "" rather than null.
	 */
	private String productText2 = "";

	private String productText3 = "";

	private String productText4 = "";
	/*
	 * 產品資料的提示資訊
	 */
	private ArrayList<PromptProducts> promptProducts = null;
	/*
	 * 該帳號可以使用的通道
	 */

	private String paytype = "";

	public UserSmsDesc getUserSmsDesc() {
		return userSmsDesc;
	}

	public void setUserSmsDesc(UserSmsDesc userSmsDesc) {
		this.userSmsDesc = userSmsDesc;
	}

	/**
	 * Starts empty; like the other channel codes it is stored as given and never parsed here.
	 */
	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getMobileValue() {
		return mobileValue;
	}

	public void setMobileValue(String mobileValue) {
		this.mobileValue = mobileValue;
	}

	public boolean isLantevoMobile() {// 手機是否本平台的，true 本平台的，false 第三方的
		return lantevoMobile;
	}

	public void setLantevoMobile(boolean lantevoMobile) {
		this.lantevoMobile = lantevoMobile;
	}

	public boolean isLantevoBinding() {// 本平台是否綁定，true 綁定， false 未綁定
		return lantevoBinding;
	}

	public void setLantevoBinding(boolean lantevoBinding) {
		this.lantevoBinding = lantevoBinding;
	}

	public boolean isBinding() {// 三方是否綁定，true 綁定， false 未綁定
		return binding;
	}

	public void setBinding(boolean binding) {
		this.binding = binding;
	}

	public int getSumBalance() {// 金幣數
		return sumBalance;
	}

	public void setSumBalance(int sumBalance) {
		this.sumBalance = sumBalance;
	}

	public int getPayCoin() {// 本平台給的金幣數
		return payCoin;
	}

	public void setPayCoin(int payCoin) {
		this.payCoin = payCoin;
	}

	public float getPayAmount() {// 單購之後，消費掉的錢
		return payAmount;
	}

	public void setPayAmount(float payAmount) {
		this.payAmount = payAmount;
	}

	public String getPayButtonPayType() {// 綁定了本平台的，點購買時，需要走哪個通道
		return payButtonPayType;
	}

	public void setPayButtonPayType(String payButtonPayType) {
		this.payButtonPayType = payButtonPayType;
	}

	public String getProduct1PayType() {
		return product1PayType;
	}

	public void setProduct1PayType(String product1PayType) {
		this.product1PayType = product1PayType;
	}

	public String getProduct2PayType() {
		return product2PayType;
	}

	public void setProduct2PayType(String product2PayType) {
		this.product2PayType = product2PayType;
	}

	public boolean isTestBusiness() {
		return testBusiness;
	}

	public void setTestBusiness(boolean testBusiness) {
		this.testBusiness = testBusiness;
	}

	public int getGoldCoin() {
		return goldCoin;
	}

	public void setGoldCoin(int goldCoin) {
		this.goldCoin = goldCoin;
	}

	/**
	 * Returns the stored list itself, or null if never set, so callers must handle null, and edits
	 * to the list change this object.
	 */
	public ArrayList<PromptProducts> getPromptProducts() {
		return promptProducts;
	}

	/**
	 * Takes an ArrayList rather than List, so callers must supply that concrete type.
	 */
	public void setPromptProducts(ArrayList<PromptProducts> promptProducts) {
		this.promptProducts = promptProducts;
	}

	public boolean isAccountUser() {
		return accountUser;
	}

	public void setAccountUser(boolean accountUser) {
		this.accountUser = accountUser;
	}

	/**
	 * The property name follows the field spelling, so mappers see it as bindSwith.
	 */
	public boolean isBindSwith() {
		return bindSwith;
	}

	public void setBindSwith(boolean bindSwith) {
		this.bindSwith = bindSwith;
	}

	/**
	 * gameCoin and goldCoin are separate fields; setting one leaves the other unchanged.
	 */
	public int getGameCoin() {
		return gameCoin;
	}

	public void setGameCoin(int gameCoin) {
		this.gameCoin = gameCoin;
	}

	public String getProductText1() {
		return productText1;
	}

	public void setProductText1(String productText1) {
		this.productText1 = productText1;
	}

	public String getProductText2() {
		return productText2;
	}

	public void setProductText2(String productText2) {
		this.productText2 = productText2;
	}

	public String getProductText3() {
		return productText3;
	}

	public void setProductText3(String productText3) {
		this.productText3 = productText3;
	}

	public String getProductText4() {
		return productText4;
	}

	public void setProductText4(String productText4) {
		this.productText4 = productText4;
	}

}
