/*
 * Wraps each billing server action as a static call that builds a URL-encoded form from name/value
 * pairs, POSTs it, and fills a fresh response object from the XML reply. The public methods differ
 * only in the action name, the response type and the pairs they pass. All of them go through
 * request, which shares no state between calls. bindLicense alone transforms an argument first,
 * encrypting the password before it joins the form. Any failure while building, sending, reading
 * or parsing comes back as status 9105 on the returned object rather than as an exception.
 */
package com.lantevo.api.inappbilling.omp;

import android.app.Activity;
import android.util.Log;

import com.lantevo.api.inappbilling.model.AliPayOrderResponse;
import com.lantevo.api.inappbilling.model.ExtendLicenseResponse;
import com.lantevo.api.inappbilling.model.ResultResponse;
import com.lantevo.api.inappbilling.model.StatusResponse;
import com.lantevo.api.inappbilling.model.UserInfoResponse;
import com.lantevo.api.inappbilling.util.Config_Util;
import com.lantevo.api.inappbilling.util.SecurityTools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.PublicKey;

/**
 * One call per billing server request. Each posts its form to the server named by
 * billingServerUrl in assets' setting.properties and reads the signed XML reply with the
 * server's public key; a reply that can't be had is 9105.
 */
public class OmpApp {
	private static final String logTag = "sdk_log";

	/** The password goes encrypted with the server's public key. */
	public static ExtendLicenseResponse bindLicense(Activity activity, PublicKey publicKey, String appId, String userId,
			String account, String password) {
		String encrypted;
		try {
			// If encryption fails, the call throws instead of returning a 9105 response, so this
			// is the one method here that callers must guard with a catch.
			encrypted = SecurityTools.PublicAdvancedEncrypt(publicKey, password);
		} catch (Exception e) {
			throw new IllegalStateException("can't encrypt with the server's key", e);
		}
		return request(activity, publicKey, new ExtendLicenseResponse(), "bindLicense", "appId", appId, "userId", userId,
				"account", account, "password", encrypted);
	}

	public static UserInfoResponse getDynamicCodeInfo(Activity activity, PublicKey publicKey, String appId,
			String appVersion, Long smsDescId, boolean firstStep, String currentStep, String operateParam,
			String transferParam, String clientSeq) {
		// smsDescId is boxed, so a null Long becomes the text "null" through String.valueOf and is
		// still sent, unlike a null String argument, which request drops.
		return request(activity, publicKey, new UserInfoResponse(), "getDynamicCodeInfo", "appId", appId, "appVersion",
				appVersion, "smsDescId", String.valueOf(smsDescId), "firstStep", String.valueOf(firstStep), "currentStep",
				currentStep, "operateParam", operateParam, "transferParam", transferParam, "clientSeq", clientSeq);
	}

	public static ResultResponse updateSMSSendStateLicence(Activity activity, PublicKey publicKey, String appId,
			String appVersion, String clientSeq, int state, String transferParam) {
		// The method name ends in Licence, but the action posted is updateSMSSendState, and state
		// goes as its decimal text.
		return request(activity, publicKey, new ResultResponse(), "updateSMSSendState", "appId", appId, "appVersion",
				appVersion, "clientSeq", clientSeq, "state", String.valueOf(state), "transferParam", transferParam);
	}

	public static ExtendLicenseResponse orderLicense(Activity activity, PublicKey publicKey, String appId, String userId,
			long productId, String extraInfo, String payCode, String selectedItems) {
		return request(activity, publicKey, new ExtendLicenseResponse(), "orderLicense", "appId", appId, "userId", userId,
				"productId", String.valueOf(productId), "extraInfo", extraInfo, "payCode", payCode, "selectedItems",
				selectedItems);
	}

	public static AliPayOrderResponse aliPayOrder(Activity activity, PublicKey publicKey, String appId, String userId,
			long productId) {
		return request(activity, publicKey, new AliPayOrderResponse(), "aliPayOrder", "appId", appId, "userId", userId,
				"productId", String.valueOf(productId));
	}

	public static ResultResponse unlockBalance(Activity activity, PublicKey publicKey, String appId, String userId,
			int gameCoin) {
		return request(activity, publicKey, new ResultResponse(), "unlockBalance", "appId", appId, "userId", userId,
				"gameCoin", String.valueOf(gameCoin));
	}

	/**
	 * Fills the caller's new instance in place and returns that same object; params must alternate
	 * name and value.
	 */
	private static <T extends StatusResponse> T request(Activity activity, PublicKey publicKey, T response, String action,
			String... params) {
		// Built before the try so the failure log can name the URL even when building the form
		// throws.
		String url = Config_Util.readProperty(activity, "billingServerUrl") + "/" + action;
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				// A null value drops its whole pair, so the server gets no such field rather than
				// an empty one; for example, extraInfo null and payCode "P1" yields
				// ...&productId=5&payCode=P1.
				if (params[i + 1] == null) continue;
				// The separator goes only between written pairs, so skipped leading pairs never
				// leave a stray '&'.
				if (form.length() > 0) form.append('&');
				form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are 30 s; hitting either throws and ends in 9105.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			// Closing the output ends the request body before the reply is read.
			os.close();
			// HttpURLConnection throws here for an HTTP status of 400 or above, so such replies
			// also become 9105.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the whole reply in 4 KB chunks until the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) xml.write(buf, 0, n);
			in.close();
			// Verifies the reply and sets fields on response; as the tests show, a bad digest or
			// signature is reported as 9103 on the response rather than thrown.
			Config_Util.parseXmlToResponse(response, publicKey, xml.toString("UTF-8"));
		} catch (Exception e) {
			Log.e(logTag, "request to " + url + " failed", e);
			// Parse exceptions land here too, so 9105 can also mean the reply could not be read.
			response.setStatusCode("9105");
			response.setErrMsg("连接网络失败");
		}
		return response;
	}
}
