/*
 * Contract for a statistics extender: one method per game event, each taking a single string
 * argument, plus getVersion for the extender's version text.
 */
package wyd.ds.statistics;

/**
 * Events a statistics extender receives from the engine, each with one string argument.
 */
public interface WydStatisticsInterface {
	void initSDK(String args);

	void failLevel(String args);

	void finishLevel(String args);

	void startLevel(String args);

	void pay(String args);

	void buy(String args);

	void use(String args);

	void onEvent(String args);

	void active(String args);

	void otherMethod(String args);

	String getVersion();
}
