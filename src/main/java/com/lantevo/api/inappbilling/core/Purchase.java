/*
 * Holds one purchase's caller values and the steps shared by the SMS purchase tasks. The tasks
 * read the values through the static getters, turn server responses into listener status codes
 * with toStatusCode, and end with finishPurchase. continueSmsPurchase and updateSmsSendState each
 * start a background task and return at once.
 */
package com.lantevo.api.inappbilling.core;

import android.app.Activity;
import android.content.Intent;

import com.lantevo.api.inappbilling.activity.MyApplication;
import com.lantevo.api.inappbilling.model.StatusResponse;

import java.security.PublicKey;
import java.util.List;

import app.billing.impl.ContinueSmsPurchaseTask;
import app.billing.impl.SmsStateUpdateTask;

/**
 * The caller's values for one purchase: its activity, the billing server's public key, the app's
 * id, version and key.
 */
public class Purchase {
	/**
	 * Every value is final, fixed when the purchase is built.
	 */
	private final Activity activity;
	private final PublicKey publicKey;
	private final String appId;
	private final String appVersion;
	private final String appKey;

	public Purchase(Activity activity, PublicKey publicKey, String appId, String appVersion, String appKey) {
		this.activity = activity;
		this.publicKey = publicKey;
		this.appId = appId;
		this.appVersion = appVersion;
		this.appKey = appKey;
	}

	public static Activity getActivity(Purchase purchase) {
		return purchase.activity;
	}

	public static PublicKey getPublicKey(Purchase purchase) {
		return purchase.publicKey;
	}

	public static String getAppId(Purchase purchase) {
		return purchase.appId;
	}

	public static String getAppVersion(Purchase purchase) {
		return purchase.appVersion;
	}

	public static String getAppKey(Purchase purchase) {
		return purchase.appKey;
	}

	public static OnPurchaseListener.StatusCode toStatusCode(StatusResponse response) {
		OnPurchaseListener.StatusCode statusCode = new OnPurchaseListener.StatusCode();
		// Copies the server's status code and error message as they are, for success and failure
		// alike.
		statusCode.setStatCode(response.getStatusCode());
		statusCode.setInfoMessage(response.getErrMsg());
		return statusCode;
	}

	/**
	 * Ends a purchase step: a settled order is marked dealt under its client sequence, and the
	 * listener hears the outcome when notify is set.
	 */
	@SuppressWarnings("unchecked")
	public static void finishPurchase(Purchase purchase, OnPurchaseListener listener, OnPurchaseListener.StatusCode statusCode,
			List results, String clientSeq, boolean settled, boolean notify) {
		if (settled) {
			((MyApplication) purchase.activity.getApplication()).getIsOrderDealedmap().put(clientSeq, Boolean.TRUE);
		}
		// A null listener is never called, even with notify set; marking the order settled does
		// not depend on notify.
		if (notify && listener != null) {
			listener.onPurchaseResult(statusCode, results);
		}
	}

	/** Tells the billing server, in the background, what became of the order's SMS. */
	public static void updateSmsSendState(Purchase purchase, PublicKey publicKey, String appId, String appVersion,
			String clientSeq, int state, String transferParam) {
		// Starts the task and returns; the server hears the state later.
		new SmsStateUpdateTask(purchase, publicKey, appId, appVersion, clientSeq, state, transferParam).execute();
	}

	/**
	 * Asks the billing server for the order's next SMS step, sends it, and reports the order as in
	 * progress unless it is settled by then.
	 */
	public static void continueSmsPurchase(Purchase purchase, OnPurchaseListener listener, Intent intent, boolean notify,
			String businessId, PublicKey publicKey, String appId, String appVersion, Long smsDescId, String currentStep,
			String operateParam, String transferParam, String clientSeq, boolean firstStep, License license, String appKey) {
		// Returns at once; the task's onPostExecute later sends the SMS or finishes the purchase.
		new ContinueSmsPurchaseTask(purchase, listener, notify, smsDescId, firstStep, currentStep, operateParam, transferParam,
				clientSeq).execute();
	}
}
