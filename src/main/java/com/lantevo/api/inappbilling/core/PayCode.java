/*
 * A charge point read from the billing server. buildSummary writes it back as XML-like tags, and
 * tag is the shared helper, package-private so ExtendLicense can use it, that leaves out a null
 * value.
 */
package com.lantevo.api.inappbilling.core;

import com.lantevo.api.inappbilling.model.ChargePointType;
import com.lantevo.api.inappbilling.model.ISummaryBuilder;

import java.io.Serializable;

/**
 * A charge point as the billing server describes it.
 */
public class PayCode implements Serializable, ISummaryBuilder {
	private static final long serialVersionUID = 1L;
	private String name;
	private String code;
	private String type;
	private ChargePointType chargePointType;
	private float price;
	private String description;
	private String appName;
	private String downloadUrl;

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setChargePointType(ChargePointType chargePointType) {
		this.chargePointType = chargePointType;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Tags in the order Config_Util's parser reads them; a null field is left out.
	 */
	@Override
	public String buildSummary() {
		StringBuilder sb = new StringBuilder();
		tag(sb, "name", name);
		tag(sb, "code", code);
		tag(sb, "type", type);
		if (chargePointType != null) {
			// The enum is written by its getConstant value, and only when it is set.
			tag(sb, "chargePointType", String.valueOf(chargePointType.getConstant()));
		}
		// price is always written: 6f gives <price>6.0</price>, and an unset price gives 0.0.
		tag(sb, "price", String.valueOf(price));
		tag(sb, "description", description);
		tag(sb, "appName", appName);
		tag(sb, "downloadUrl", downloadUrl);
		return sb.toString();
	}

	/**
	 * tag(sb, "code", "PC001") appends <code>PC001</code>; a null value appends nothing.
	 */
	static void tag(StringBuilder sb, String tag, String value) {
		if (value != null) {
			sb.append('<').append(tag).append('>').append(value).append("</").append(tag).append('>');
		}
	}
}
