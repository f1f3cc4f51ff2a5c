/*
 * Status reply that adds a prompt message, pay type info and extra user info; its summary appends
 * the first two after the base fields.
 */
package com.lantevo.api.inappbilling.model;

/**
 * 返回的信息用户。
 */
public class UserInfoResponse extends StatusResponse {
	private String promptMessage;
	private UserPayType userInfo;
	/**
	 * Only stored and returned; buildSummary never includes it.
	 */
	private UserExtraInfo userExtInfo;

	public UserPayType getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserPayType userInfo) {
		this.userInfo = userInfo;
	}

	public String getPromptMessage() {
		return promptMessage;
	}

	public void setPromptMessage(String promptMessage) {
		this.promptMessage = promptMessage;
	}

	@Override
	public String buildSummary() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.buildSummary());
		// The prompt comes first, then userInfo's own summary inside <userInfo>; each is skipped
		// when null.
		if (this.promptMessage != null) {
			sb.append("<promptMessage>");
			sb.append(this.promptMessage);
			sb.append("</promptMessage>");
		}
		if (this.userInfo != null) {
			sb.append("<userInfo>");
			sb.append(this.userInfo.buildSummary());
			sb.append("</userInfo>");
		}
		return sb.toString();
	}

	public UserExtraInfo getUserExtInfo() {
		return userExtInfo;
	}

	public void setUserExtInfo(UserExtraInfo userExtInfo) {
		this.userExtInfo = userExtInfo;
	}

}
