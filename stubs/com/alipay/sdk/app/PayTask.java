/*
 * Stand-in for Alipay's payment SDK. Maven Central serves it (com.alipay.sdk:alipaysdk-android), but
 * its pay call waits on Alipay's app or web cashier, which this closed machine can't reach, and a
 * payment service is not rebuilt. This stand-in answers unpaid (6001) unless a test's own call to
 * setPaid(true) made it pay (9000); an order without out_trade_no fails (4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static boolean paid = false;

	/**
	 * The activity is ignored here; the real PayTask opens its cashier from it.
	 */
	public PayTask(Activity activity) {
	}

	/** Only a test calls this. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		if (!orderInfo.contains("out_trade_no=") || orderInfo.contains("out_trade_no=null")) {
			result.put("resultStatus", "4000");
			result.put("memo", "order has no trade number");
		} else if (paid) {
			result.put("resultStatus", "9000");
			result.put("memo", "");
			result.put("result", orderInfo);
		} else {
			result.put("resultStatus", "6001");
			result.put("memo", "payment not made");
		}
		return result;
	}
}
