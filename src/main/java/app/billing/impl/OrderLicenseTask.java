/*
 * Places the product order for the payment dialog. The background step sends the order through
 * OmpApp.orderLicense with the dialog's activity, key, ids and selected items. onPostExecute, on
 * the main thread, reports the outcome and then closes the dialog on success.
 */
package app.billing.impl;

import android.os.AsyncTask;

import com.lantevo.api.inappbilling.core.License;
import com.lantevo.api.inappbilling.core.Purchase;
import com.lantevo.api.inappbilling.model.ExtendLicenseResponse;
import com.lantevo.api.inappbilling.omp.OmpApp;
import com.lantevo.api.inappbilling.view.View_SimpleTotal;

/**
 * Orders a product from the payment dialog. The listener hears the outcome, with the licenses
 * bought on success, and the dialog closes on success.
 */
public final class OrderLicenseTask extends AsyncTask
{
	final View_SimpleTotal view;
	private final long licenseId;
	private final String extraInfo;

	public OrderLicenseTask(View_SimpleTotal view, long licenseId, String extraInfo)
	{
		this.view = view;
		this.licenseId = licenseId;
		this.extraInfo = extraInfo;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// The first of the caller's licenses carries the pay code, as in the SMS purchase.
		License license = (License) View_SimpleTotal.getLicenses(this.view).get(0);
		// The pay code comes from the first license handed to the dialog, so an empty license list
		// throws here.
		return OmpApp.orderLicense(View_SimpleTotal.getActivity(this.view), View_SimpleTotal.getPublicKey(this.view), View_SimpleTotal.getAppId(this.view), View_SimpleTotal.getUserId(this.view), this.licenseId, this.extraInfo, license.getPayCode(), View_SimpleTotal.getSelectedItems(this.view));
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ExtendLicenseResponse response = (ExtendLicenseResponse) result;
		// Only status "200" counts as success; on any other status the listener gets null licenses
		// and the dialog stays open.
		boolean success = "200".equals(response.getStatusCode());
		View_SimpleTotal.getPurchaseListener(this.view).onPurchaseResult(Purchase.toStatusCode(response), success ? response.getExtendLicense() : null);
		if (success)
			View_SimpleTotal.getDialog(this.view).dismiss();
	}
}
