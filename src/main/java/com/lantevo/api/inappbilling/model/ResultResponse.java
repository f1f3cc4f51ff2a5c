/*
 * Adds a boolean outcome to the status reply and to its summary.
 */
package com.lantevo.api.inappbilling.model;

public class ResultResponse extends StatusResponse {
	private boolean result = false;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	@Override
	public String buildSummary() {
		// Always appended: an unset result prints <result>false</result>.
		return super.buildSummary() + "<result>" + this.result + "</result>";
	}
}
