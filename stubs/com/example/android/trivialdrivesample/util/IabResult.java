/*
 * Stand-in for Google Play's in-app billing helper (not rebuilt here): the outcome of one step.
 */
package com.example.android.trivialdrivesample.util;

public class IabResult {
	static final int OK = 0;
	static final int USER_CANCELED = 1;
	static final int UNAVAILABLE = 3;
	static final int ERROR = 6;

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return message + " (" + response + ")";
	}
}
