package com.iflytek.speech;

/**
 * Stand-in for the speech engine's SDK, which is not rebuilt: the error that ends a session.
 */
public class SpeechError extends Exception {
	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
