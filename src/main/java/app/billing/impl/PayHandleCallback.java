/*
 * Handles Alipay's result map on the main thread. When resultStatus is "9000", the product is
 * ordered with the same license id and extra info; any other status is reported to the dialog's
 * listener as 9006 with Alipay's memo attached.
 */
package app.billing.impl;

import android.os.Handler;
import android.os.Message;

import com.lantevo.api.inappbilling.core.OnPurchaseListener;
import com.lantevo.api.inappbilling.view.View_SimpleTotal;

import java.util.Map;

/**
 * Alipay's answer to a pending order: once paid ("9000") the product is ordered through
 * OrderLicenseTask; otherwise the listener hears 9006 with Alipay's memo.
 */
public final class PayHandleCallback implements Handler.Callback
{
	final View_SimpleTotal view;
	private final long licenseId;
	private final String extraInfo;

	public PayHandleCallback(View_SimpleTotal view, long licenseId, String extraInfo)
	{
		this.view = view;
		this.licenseId = licenseId;
		this.extraInfo = extraInfo;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final boolean handleMessage(Message message)
	{
		Map<String, String> payResult = (Map<String, String>) message.obj;
		// A missing resultStatus also counts as unpaid.
		if ("9000".equals(payResult.get("resultStatus")))
		{
			// The dialog passed to execute is not read by OrderLicenseTask.doInBackground.
			new OrderLicenseTask(this.view, this.licenseId, this.extraInfo).execute(View_SimpleTotal.getDialog(this.view));
			return true;
		}
		OnPurchaseListener.StatusCode statusCode = new OnPurchaseListener.StatusCode();
		statusCode.setStatCode("9006");
		// A missing memo appears as "null" in the message.
		statusCode.setInfoMessage("订购失败：" + payResult.get("memo"));
		View_SimpleTotal.getPurchaseListener(this.view).onPurchaseResult(statusCode, null);
		// Returning true marks the message as handled, on both paths.
		return true;
	}
}
