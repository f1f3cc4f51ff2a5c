/*
 * Holds a digest algorithm name, a digest and a signature value as plain strings; it does no
 * checking, and StatusResponse.buildSummary leaves it out.
 */
package com.lantevo.api.inappbilling.model;

public class Signature {
	private String digestAlg;
	private String digest;
	private String signatureValue;

	public String getDigestAlg() {
		return digestAlg;
	}

	public void setDigestAlg(String digestAlg) {
		this.digestAlg = digestAlg;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getSignatureValue() {
		return signatureValue;
	}

	public void setSignatureValue(String signatureValue) {
		this.signatureValue = signatureValue;
	}

}
