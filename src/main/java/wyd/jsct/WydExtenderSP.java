/*
 * Abstract extender declaring the initialization, payment, clipboard copy, dialing and network
 * check entry points, each taking one string argument.
 */
package wyd.jsct;

import wyd.adapter.WydExtenderBase;

public abstract class WydExtenderSP extends WydExtenderBase {

	public WydExtenderSP(long nCppObjectAddr) {
		super(nCppObjectAddr);
	}

	/**
	 * 进行所有初始化工作
	 */
	public abstract void initSDK(String arg);

	public abstract void JsctPay(String arg);

	public abstract void CopyText(String arg);

	public abstract void CallPhone(String arg);

	public abstract void isNetworkConnected(String arg);

}
