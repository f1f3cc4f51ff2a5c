/*
 * Reports an SMS send state off the UI thread. The background step passes the given Purchase's
 * activity, the public key, business id, step, operate parameter, state and transfer parameter
 * unchanged to OmpApp.updateSMSSendStateLicence, then returns null.
 */
package app.billing.impl;

import android.os.AsyncTask;

import com.lantevo.api.inappbilling.core.Purchase;
import com.lantevo.api.inappbilling.omp.OmpApp;

import java.security.PublicKey;

public final class SmsStateUpdateTask extends AsyncTask
{
	final Purchase purchase;
	private final String transferParam;
	private final PublicKey publicKey;
	private final String businessId;
	private final String currentStep;
	private final String operateParam;
	private final int state;

	public SmsStateUpdateTask(Purchase purchase, PublicKey publicKey, String businessId, String currentStep, String operateParam, int state, String transferParam)
	{
		this.purchase = purchase;
		this.publicKey = publicKey;
		this.businessId = businessId;
		this.currentStep = currentStep;
		this.operateParam = operateParam;
		this.state = state;
		this.transferParam = transferParam;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		OmpApp.updateSMSSendStateLicence(Purchase.getActivity(this.purchase), this.publicKey, this.businessId, this.currentStep, this.operateParam, this.state, this.transferParam);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// No result is produced, so the UI-thread step does nothing beyond the base call.
		super.onPostExecute(result);
	}
}
