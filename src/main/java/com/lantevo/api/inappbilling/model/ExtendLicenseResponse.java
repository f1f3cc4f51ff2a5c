/*
 * Adds a list of extended licenses to the status reply and appends each one to its summary.
 */
package com.lantevo.api.inappbilling.model;

import com.lantevo.api.inappbilling.core.ExtendLicense;

import java.util.List;

public class ExtendLicenseResponse extends StatusResponse {
	private List<ExtendLicense> extendLicense;

	public List<ExtendLicense> getExtendLicense() {
		return extendLicense;
	}

	public void setExtendLicense(List<ExtendLicense> extendLicense) {
		this.extendLicense = extendLicense;
	}

	@Override
	public String buildSummary() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.buildSummary());
		List<ExtendLicense> list = this.getExtendLicense();
		if (list != null) {
			// A null list or null entry is skipped, so a null or empty list leaves only the base
			// summary; every other entry is wrapped in <extendLicense>.
			for (ExtendLicense i : list) {
				if (i != null) {
					sb.append("<extendLicense>");
					sb.append(i.buildSummary());
					sb.append("</extendLicense>");
				}
			}
		}
		return sb.toString();
	}
}
