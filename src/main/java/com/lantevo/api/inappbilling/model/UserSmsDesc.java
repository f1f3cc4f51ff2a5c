/*
 * Serializable holder of SMS payment instructions: service number, command code and keyword, an
 * optional second confirmation step, step and timing settings, and a direct-give flag. It only
 * stores values; nothing here parses the times or steps or enforces their order.
 */
package com.lantevo.api.inappbilling.model;

import java.io.Serializable;

public class UserSmsDesc implements Serializable {
	/**
	 * Fixed, so class changes alone do not make old streams unreadable; retyping a field still
	 * fails deserialization, and renamed fields come back at their default values.
	 */
	private static final long serialVersionUID = 7023519293262837203L;
	/**
	 * Starts at 0L rather than null, so an unset id reads as zero.
	 */
	private Long smsdescId = 0L;
	private String serviceNumber;
	private String commandcode;
	private String keyword;
	/**
	 * The twice-confirm fields are independent of this flag; none is cleared or checked when it
	 * changes.
	 */
	private boolean needTwiceConfrim;
	private String twiceComfirmServiceNum;
	private boolean twiceConfirmFixed;
	private String twiceComfirmReplayContent;
	private String twiceComfirmKeyword;
	private String transferParam;
	private String codetype;
	/**
	 * Steps and times are strings with no unit or format set here, so callers must parse and
	 * validate them, for example currentStep against totalStep.
	 */
	private String currentStep;
	private String intervalTime;
	private String totalValidateTime;
	private String operateParam;
	private String totalStep;
	private String invalidateTime;
	/**
	 * Defaults to false like the other flags.
	 */
	private boolean directGive;

	public boolean isDirectGive() {
		return directGive;
	}

	public void setDirectGive(boolean directGive) {
		this.directGive = directGive;
	}

	public String getInvalidateTime() {
		return invalidateTime;
	}

	public void setInvalidateTime(String invalidateTime) {
		this.invalidateTime = invalidateTime;
	}

	public String getTotalStep() {
		return totalStep;
	}

	public void setTotalStep(String totalStep) {
		this.totalStep = totalStep;
	}

	public String getCodetype() {
		return codetype;
	}

	public void setCodetype(String codetype) {
		this.codetype = codetype;
	}

	public String getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(String currentStep) {
		this.currentStep = currentStep;
	}

	public String getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(String intervalTime) {
		this.intervalTime = intervalTime;
	}

	public String getTotalValidateTime() {
		return totalValidateTime;
	}

	public void setTotalValidateTime(String totalValidateTime) {
		this.totalValidateTime = totalValidateTime;
	}

	public String getOperateParam() {
		return operateParam;
	}

	public void setOperateParam(String operateParam) {
		this.operateParam = operateParam;
	}

	public String getTransferParam() {
		return transferParam;
	}

	public void setTransferParam(String transferParam) {
		this.transferParam = transferParam;
	}

	/**
	 * Can still return null if null was set, despite the 0L default.
	 */
	public Long getSmsdescId() {
		return smsdescId;
	}

	public void setSmsdescId(Long smsdescId) {
		this.smsdescId = smsdescId;
	}

	public String getServiceNumber() {
		return serviceNumber;
	}

	public void setServiceNumber(String serviceNumber) {
		this.serviceNumber = serviceNumber;
	}

	public String getCommandcode() {
		return commandcode;
	}

	public void setCommandcode(String commandcode) {
		this.commandcode = commandcode;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Accessor names keep the field spellings exactly, and these define the bean property names.
	 */
	public boolean isNeedTwiceConfrim() {
		return needTwiceConfrim;
	}

	public void setNeedTwiceConfrim(boolean needTwiceConfrim) {
		this.needTwiceConfrim = needTwiceConfrim;
	}

	public String getTwiceComfirmServiceNum() {
		return twiceComfirmServiceNum;
	}

	public void setTwiceComfirmServiceNum(String twiceComfirmServiceNum) {
		this.twiceComfirmServiceNum = twiceComfirmServiceNum;
	}

	public boolean isTwiceConfirmFixed() {
		return twiceConfirmFixed;
	}

	public void setTwiceConfirmFixed(boolean twiceConfirmFixed) {
		this.twiceConfirmFixed = twiceConfirmFixed;
	}

	/**
	 * Returns null until set; the strings in this class have no default.
	 */
	public String getTwiceComfirmReplayContent() {
		return twiceComfirmReplayContent;
	}

	public void setTwiceComfirmReplayContent(String twiceComfirmReplayContent) {
		this.twiceComfirmReplayContent = twiceComfirmReplayContent;
	}

	public String getTwiceComfirmKeyword() {
		return twiceComfirmKeyword;
	}

	public void setTwiceComfirmKeyword(String twiceComfirmKeyword) {
		this.twiceComfirmKeyword = twiceComfirmKeyword;
	}

}
