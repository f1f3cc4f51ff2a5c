/*
 * Pays for one product with Alipay. The background step asks the billing server for an order
 * through OmpApp.aliPayOrder and, only on status "200", hands the order to PayTask.payV2 and posts
 * Alipay's result map to the main thread for PayHandleCallback. onPostExecute then reports only a
 * refused order, so the listener hears each outcome once.
 */
package app.billing.impl;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lantevo.api.inappbilling.core.Purchase;
import com.lantevo.api.inappbilling.model.AliPayOrderResponse;
import com.lantevo.api.inappbilling.omp.OmpApp;
import com.lantevo.api.inappbilling.view.View_SimpleTotal;

import java.util.Map;

/**
 * Pending Alipay order from the payment dialog: the billing server makes the order, Alipay is
 * asked to pay it, and Alipay's answer goes to the PayHandleCallback on the main thread. An order
 * the server refuses is told to the listener.
 */
public final class AliPayOrderTask extends AsyncTask
{
	final View_SimpleTotal view;
	private final long licenseId;
	private final PayHandleCallback callback;

	public AliPayOrderTask(View_SimpleTotal view, long licenseId, PayHandleCallback callback)
	{
		this.view = view;
		this.licenseId = licenseId;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		AliPayOrderResponse response = OmpApp.aliPayOrder(View_SimpleTotal.getActivity(this.view), View_SimpleTotal.getPublicKey(this.view), View_SimpleTotal.getAppId(this.view), View_SimpleTotal.getUserId(this.view), this.licenseId);
		if ("200".equals(response.getStatusCode()))
		{
			// Fields are joined as key=value pairs with '&', in this order, with the values
			// inserted unencoded.
			String orderInfo = "out_trade_no=" + response.getOut_tradeno() + "&subject=" + response.getSubject() + "&body=" + response.getBody() + "&total_amount=" + response.getMoney();
			// payV2 blocks until Alipay answers, which is why it runs here on the background
			// thread.
			Map<String, String> payResult = new PayTask(View_SimpleTotal.getActivity(this.view)).payV2(orderInfo, true);
			// The message carries the result map as obj; it is handled by the callback on the main
			// thread.
			new Handler(Looper.getMainLooper(), this.callback).obtainMessage(0, payResult).sendToTarget();
		}
		// Returned on both paths so onPostExecute can tell a refused order from one already handed
		// to Alipay.
		return response;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		AliPayOrderResponse response = (AliPayOrderResponse) result;
		// Only a refusal is reported here; the paid and unpaid outcomes go through
		// PayHandleCallback.
		if (!"200".equals(response.getStatusCode()))
			View_SimpleTotal.getPurchaseListener(this.view).onPurchaseResult(Purchase.toStatusCode(response), null);
	}
}
