/*
 * Runnable base that carries one string into an anonymous subclass's run().
 */
package wyd.jsct;

public abstract class CallMainRunnable implements Runnable {
	String m_string;

	public CallMainRunnable(String ss) {
		m_string = ss;

	}

}
