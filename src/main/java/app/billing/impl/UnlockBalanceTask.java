/*
 * Returns the game coins held for a payment when the user backs out of the dialog.
 * OmpApp.unlockBalance runs in the background; a failure is only logged, and the purchase listener
 * is never told.
 */
package app.billing.impl;

import android.os.AsyncTask;
import android.util.Log;

import com.lantevo.api.inappbilling.model.ResultResponse;
import com.lantevo.api.inappbilling.omp.OmpApp;
import com.lantevo.api.inappbilling.view.View_SimpleTotal;

/**
 * Run when the payment dialog is left with the back key: gives the game coins locked for the
 * payment back to the user on the server.
 */
public final class UnlockBalanceTask extends AsyncTask
{
	final View_SimpleTotal view;
	private final int gameCoin;

	public UnlockBalanceTask(View_SimpleTotal view, int gameCoin)
	{
		this.view = view;
		this.gameCoin = gameCoin;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return OmpApp.unlockBalance(View_SimpleTotal.getActivity(this.view), View_SimpleTotal.getPublicKey(this.view), View_SimpleTotal.getAppId(this.view), View_SimpleTotal.getUserId(this.view), this.gameCoin);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ResultResponse response = (ResultResponse) result;
		// A failure is either a status other than "200" or a "200" whose result is false; both are
		// written to the log under the tag sdk_log.
		if (!"200".equals(response.getStatusCode()) || !response.isResult())
			Log.e("sdk_log", "unlock of " + this.gameCoin + " game coins failed: " + response.getStatusCode() + " " + response.getErrMsg());
	}
}
