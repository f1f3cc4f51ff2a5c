/*
 * Adds an order's subject, body, amount and trade number to the status reply; the inherited
 * summary leaves them out.
 */
package com.lantevo.api.inappbilling.model;

//返回的信息
public class AliPayOrderResponse extends StatusResponse {
	private String subject;
	private String body;
	private String money;
	private String outTradeNo;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	/**
	 * Bean introspection sees this getter and setter pair as the property out_tradeno, not
	 * outTradeNo.
	 */
	public String getOut_tradeno() {
		return outTradeNo;
	}
	public void setOut_tradeno(String out_tradeno) {
		this.outTradeNo = out_tradeno;
	}
	
	
}
