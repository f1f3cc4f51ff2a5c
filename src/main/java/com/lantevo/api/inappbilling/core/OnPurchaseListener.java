/*
 * Callback through which every purchase path reports its result.
 */
package com.lantevo.api.inappbilling.core;

import java.util.List;

/**
 * Handed in by the SDK's caller; hears how each purchase ended.
 */
public interface OnPurchaseListener {

	/**
	 * statusCode "200" is success, with the licenses bought in results; otherwise results is null.
	 */
	void onPurchaseResult(StatusCode statusCode, List<ExtendLicense> results);

	/**
	 * A plain holder: both fields stay null until set. Purchase.toStatusCode fills it from a
	 * server response, and PayHandleCallback builds the 9006 case by hand.
	 */
	class StatusCode {
		private String statCode;
		private String infoMessage;

		public String getStatCode() {
			return statCode;
		}

		public void setStatCode(String statCode) {
			this.statCode = statCode;
		}

		public String getInfoMessage() {
			return infoMessage;
		}

		public void setInfoMessage(String infoMessage) {
			this.infoMessage = infoMessage;
		}
	}
}
