/*
 * Runs one server-driven step of an SMS purchase. doInBackground passes the step's values to
 * OmpApp.getDynamicCodeInfo. On the main thread, onPostExecute either finishes the purchase with
 * the server's refusal or sends the SMS the reply describes and queues PendingOrderCheck. notify
 * decides whether the listener hears a refusal, and clientSeq names the order throughout.
 */
package app.billing.impl;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import com.lantevo.api.inappbilling.core.OnPurchaseListener;
import com.lantevo.api.inappbilling.core.Purchase;
import com.lantevo.api.inappbilling.model.UserInfoResponse;
import com.lantevo.api.inappbilling.model.UserSmsDesc;
import com.lantevo.api.inappbilling.omp.OmpApp;

/**
 * Next step of an SMS purchase: asks the server for the step, sends the SMS its reply describes,
 * then posts PendingOrderCheck. A refused step finishes the purchase with the server's code.
 */
public final class ContinueSmsPurchaseTask extends AsyncTask
{
	final Purchase purchase;
	private final OnPurchaseListener listener;
	private final boolean notify;
	private final Long smsDescId;
	private final boolean firstStep;
	private final String currentStep;
	private final String operateParam;
	private final String transferParam;
	private final String clientSeq;

	public ContinueSmsPurchaseTask(Purchase purchase, OnPurchaseListener listener, boolean notify, Long smsDescId, boolean firstStep, String currentStep, String operateParam, String transferParam, String clientSeq)
	{
		this.purchase = purchase;
		this.listener = listener;
		this.notify = notify;
		this.smsDescId = smsDescId;
		this.firstStep = firstStep;
		this.currentStep = currentStep;
		this.operateParam = operateParam;
		this.transferParam = transferParam;
		this.clientSeq = clientSeq;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// Every step value is passed to the server as given, together with the purchase's
		// activity, key, app id and version.
		return OmpApp.getDynamicCodeInfo(Purchase.getActivity(this.purchase), Purchase.getPublicKey(this.purchase), Purchase.getAppId(this.purchase), Purchase.getAppVersion(this.purchase), this.smsDescId, this.firstStep, this.currentStep, this.operateParam, this.transferParam, this.clientSeq);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		UserInfoResponse response = (UserInfoResponse) result;
		if (!"200".equals(response.getStatusCode()))
		{
			// A refusal marks the order settled under clientSeq and reports the server's code with
			// no licenses, if notify is set.
			Purchase.finishPurchase(this.purchase, this.listener, Purchase.toStatusCode(response), null, this.clientSeq, true, this.notify);
			return;
		}
		UserSmsDesc smsDesc = response.getUserExtInfo().getUserSmsDesc();
		// The command code is the message text and the service number its recipient; no sent or
		// delivery intents are given, so whether the SMS went out is not seen here.
		SmsManager.getDefault().sendTextMessage(smsDesc.getServiceNumber(), null, smsDesc.getCommandcode(), null, null);
		// Posted rather than run directly, so the check starts only after this method returns; it
		// gets this task, the listener and notify.
		new Handler(Looper.getMainLooper()).post(new PendingOrderCheck(this, this.listener, this.notify));
	}
}
