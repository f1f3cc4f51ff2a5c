package com.lantevo.api.inappbilling.model;

/**
 * 为所有类提供生成 Summary 接口（Summary 为用来描述当前对象关键内容的字符串）
 * 
 */
public interface ISummaryBuilder {
	/**
	 * 生成 Summary 字符串
	 * 
	 * @return 当前对象的 Summary
	 */
	String buildSummary();
}
