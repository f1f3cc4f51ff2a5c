/*
 * A license the user holds after an order. buildSummary writes it back as the same XML-like tags
 * the server uses, with the pay code nested in its own element and the dates formatted to the
 * second.
 */
package com.lantevo.api.inappbilling.core;

import com.lantevo.api.inappbilling.model.ISummaryBuilder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A license the user holds after an order, as the billing server describes it.
 */
public class ExtendLicense implements Serializable, ISummaryBuilder {
	private static final long serialVersionUID = 1L;
	private PayCode payCode;
	private String clientSeq;
	private int count;
	private Date orderDate;
	private Date validateDate;
	private int balanceCount;
	private String orderNo;
	private String extInfo;

	public void setPayCode(PayCode payCode) {
		this.payCode = payCode;
	}

	public void setClientSeq(String clientSeq) {
		this.clientSeq = clientSeq;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public void setValidateDate(Date validateDate) {
		this.validateDate = validateDate;
	}

	public void setBalanceCount(int balanceCount) {
		this.balanceCount = balanceCount;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	/**
	 * The pay code, then the tags in the order Config_Util's parser reads them; a null field is
	 * left out. The order number goes under its wire name out_orderNo.
	 */
	@Override
	public String buildSummary() {
		// Built on each call in the default time zone, so each summary uses its own formatter.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuilder sb = new StringBuilder();
		if (payCode != null) {
			// The pay code's tags are nested inside one <payCode> element; a null pay code leaves
			// the element out.
			sb.append("<payCode>").append(payCode.buildSummary()).append("</payCode>");
		}
		PayCode.tag(sb, "clientSeq", clientSeq);
		// Ints are always written, so an unset count still appears as <count>0</count>;
		// balanceCount behaves the same.
		PayCode.tag(sb, "count", String.valueOf(count));
		PayCode.tag(sb, "orderDate", orderDate == null ? null : dateTimeFormat.format(orderDate));
		PayCode.tag(sb, "validateDate", validateDate == null ? null : dateTimeFormat.format(validateDate));
		PayCode.tag(sb, "balanceCount", String.valueOf(balanceCount));
		// Written under the wire tag out_orderNo, not the field's own name.
		PayCode.tag(sb, "out_orderNo", orderNo);
		PayCode.tag(sb, "extInfo", extInfo);
		return sb.toString();
	}
}
