/*
 * Stand-in for Google Play's in-app billing helper. Google Play billing is a billing service and
 * is not rebuilt: this helper keeps the account's owned products itself, and its purchase screen
 * answers unpaid (the user backed out) unless a test's own call to setPurchasesPaid(true) made it
 * pay. The purchase screen's answer comes back as an activity result, through
 * handleActivityResult, once the main thread is idle.
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	private static final String TAG = "IabHelper";
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	private static boolean purchasesPaid = false;

	private final String signatureBase64;
	private boolean debugLog = false;
	private boolean setupDone = false;
	private boolean disposed = false;
	private int purchaseRequestCode;
	private String purchasingSku;
	private OnIabPurchaseFinishedListener purchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		signatureBase64 = base64PublicKey;
	}

	/** Only a test calls this: from then on the purchase screen pays (true) or backs out (false). */
	public static void setPurchasesPaid(boolean paid) {
		purchasesPaid = paid;
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	/**
	 * Answers before returning, where the real helper binds to the billing service and answers
	 * later.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		checkNotDisposed();
		if (signatureBase64 == null) {
			listener.onIabSetupFinished(new IabResult(IabResult.UNAVAILABLE, "No public key"));
			return;
		}
		setupDone = true;
		logDebug("setup done");
		listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup done"));
	}

	/**
	 * The listener runs synchronously here; the real helper reads the inventory on a background
	 * thread.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		checkSetupDone();
		listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory read"), new Inventory(owned));
	}

	/**
	 * No purchase screen is started, so the caller's onActivityResult never sees this request,
	 * unlike the real helper.
	 */
	public void launchPurchaseFlow(Activity act, String sku, final int requestCode, OnIabPurchaseFinishedListener listener) {
		checkSetupDone();
		purchaseRequestCode = requestCode;
		purchasingSku = sku;
		purchaseListener = listener;
		logDebug("purchase screen for " + sku);
		final int resultCode = purchasesPaid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		final Intent data = new Intent().putExtra("sku", sku).putExtra("paid", purchasesPaid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handleActivityResult(requestCode, resultCode, data);
			}
		});
	}

	/** Returns false when the result is not the answer of a purchase screen this helper opened. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (disposed || purchaseListener == null || requestCode != purchaseRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		// No signature is checked here, unlike the real helper, which verifies the purchase
		// against the public key.
		if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("paid", false)) {
			Purchase purchase = new Purchase(purchasingSku);
			owned.put(purchasingSku, purchase);
			listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Paid"), purchase);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "Purchase not paid"), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		checkSetupDone();
		if (owned.remove(purchase.sku) != null) {
			listener.onConsumeFinished(purchase, new IabResult(IabResult.OK, "Consumed " + purchase.sku));
		} else {
			listener.onConsumeFinished(purchase, new IabResult(IabResult.ERROR, "Not owned: " + purchase.sku));
		}
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
		purchaseListener = null;
	}

	private void checkNotDisposed() {
		if (disposed) throw new IllegalStateException("Helper already disposed");
	}

	private void checkSetupDone() {
		checkNotDisposed();
		if (!setupDone) throw new IllegalStateException("Setup has not finished");
	}

	private void logDebug(String msg) {
		if (debugLog) Log.d(TAG, msg);
	}
}
