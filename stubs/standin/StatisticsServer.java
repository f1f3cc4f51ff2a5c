/*
 * Stand-in for the statistics server: keeps every event it is sent, in order, and answers the
 * "getUIConf" event with the UI configuration it was given.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsServer extends StandInServer {
	private final String uiConf;
	private final List<Map<String, String>> events = new ArrayList<Map<String, String>>();

	public StatisticsServer(int port, String uiConf) throws IOException {
		super(port);
		this.uiConf = uiConf;
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/statistics";
	}

	public synchronized List<Map<String, String>> events() {
		return new ArrayList<Map<String, String>>(events);
	}

	@Override
	protected synchronized byte[] answer(String path, Map<String, String> form) throws Exception {
		if (!path.equals("/statistics") || !form.containsKey("event")) {
			return null;
		}
		events.add(form);
		return ("getUIConf".equals(form.get("event")) ? uiConf : "ok").getBytes("UTF-8");
	}
}
