/*
 * Abstract runnable that captures a method name and result string at construction, so a subclass's
 * run can use them later on another thread.
 */
package wyd.jsct;

/**
 * Runnable that carries a method name and its result string to the GL thread.
 */
public abstract class WydJsctCallBackbackRunnable implements Runnable {
	protected String m_methodName;
	protected String m_string;

	public WydJsctCallBackbackRunnable(String methodName, String string) {
		m_methodName = methodName;
		m_string = string;
	}
}
