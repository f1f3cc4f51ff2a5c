/*
 * Adds a list of pay codes to the status reply and to its summary.
 */
package com.lantevo.api.inappbilling.model;

import com.lantevo.api.inappbilling.core.PayCode;

import java.util.List;

public class ChargePointResponse extends StatusResponse {
	private List<PayCode> payCode;

	public List<PayCode> getPayCode() {
		return payCode;
	}

	public void setPayCode(List<PayCode> payCode) {
		this.payCode = payCode;
	}

	@Override
	public String buildSummary() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.buildSummary());
		List<PayCode> list = this.getPayCode();
		if (list != null) {
			// Items are typed as ISummaryBuilder, so PayCode must implement it; a null list or
			// null item adds nothing, while two codes append two <payCode> blocks after the base
			// text.
			for (ISummaryBuilder i : list) {
				if (i != null) {
					sb.append("<payCode>");
					sb.append(i.buildSummary());
					sb.append("</payCode>");
				}
			}
		}
		return sb.toString();
	}
}
