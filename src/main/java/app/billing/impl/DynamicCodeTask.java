/*
 * Fetches dynamic-code information for an SMS purchase step off the UI thread and ends the
 * purchase only when that fetch fails. The constructor captures the step's SMS description id,
 * step, parameters and client sequence. The background step forwards them to
 * OmpApp.getDynamicCodeInfo with the activity, public key, app id and version of the handler's
 * Purchase.
 */
package app.billing.impl;

import android.os.AsyncTask;

import com.lantevo.api.inappbilling.core.OnPurchaseListener;
import com.lantevo.api.inappbilling.core.Purchase;
import com.lantevo.api.inappbilling.model.UserInfoResponse;
import com.lantevo.api.inappbilling.omp.OmpApp;

final class DynamicCodeTask extends AsyncTask
{
	final PurchaseMessageHandler handler;
	private final String operateParam;
	private final String transferParam;
	private final String clientSeq;
	private final String currentStep;
	private final Long smsDescId;
	private final OnPurchaseListener listener;
	private final boolean notify;

	DynamicCodeTask(PurchaseMessageHandler handler, Long smsDescId, String currentStep, String operateParam, String transferParam, String clientSeq, OnPurchaseListener listener, boolean notify)
	{
		this.handler = handler;
		this.smsDescId = smsDescId;
		this.currentStep = currentStep;
		this.operateParam = operateParam;
		this.transferParam = transferParam;
		this.clientSeq = clientSeq;
		this.listener = listener;
		this.notify = notify;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return OmpApp.getDynamicCodeInfo(Purchase.getActivity(this.handler.purchase), Purchase.getPublicKey(this.handler.purchase), Purchase.getAppId(this.handler.purchase), Purchase.getAppVersion(this.handler.purchase), this.smsDescId, true, this.currentStep, this.operateParam, this.transferParam, this.clientSeq);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		UserInfoResponse response = (UserInfoResponse) result;
		super.onPostExecute(response);
		OnPurchaseListener.StatusCode statusCode = Purchase.toStatusCode(response);
		// Any status other than "200" finishes the purchase with the converted status, no results
		// and this task's client sequence; on "200" this task reports nothing.
		if (!"200".equals(response.getStatusCode()))
			Purchase.finishPurchase(this.handler.purchase, this.listener, statusCode, null, this.clientSeq, true, this.notify);
	}
}
