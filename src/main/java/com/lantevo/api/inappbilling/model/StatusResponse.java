/*
 * Base reply carrying a status code, error text, server time and a signature. buildSummary emits
 * the first three as tag-wrapped text in a fixed order, skipping nulls; subclasses call it first
 * and append their own fields after it.
 */
package com.lantevo.api.inappbilling.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StatusResponse implements ISummaryBuilder {

	private String statusCode;// 错误码
	private String errMsg;// 错误内容
	private Date timeStamp;// 服务器时间

	private Signature signature;// 签名

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getStatusCode() {
		return this.statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getErrMsg() {
		return this.errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	@Override
	public String buildSummary() {
		// Example: statusCode "0", errMsg null and no time give <statusCode>0</statusCode>; with
		// everything null the result is an empty string.
		StringBuilder info = new StringBuilder();
		if (this.getStatusCode() != null) {
			info.append("<statusCode>");
			info.append(this.getStatusCode());
			info.append("</statusCode>");
		}
		if (this.getErrMsg() != null) {
			info.append("<errMsg>");
			info.append(this.getErrMsg());
			info.append("</errMsg>");
		}
		// Only the time goes through formatting; the code and message are appended as they are.
		if (this.getTimeStamp() != null) {
			// The pattern carries no zone, so timestamps use the JVM default time zone. One formatter
			// per call: SimpleDateFormat is not thread-safe.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			info.append("<timeStamp>");
			info.append(dateFormat.format(this.getTimeStamp()));
			info.append("</timeStamp>");
		}
		return info.toString();
	}

}
