package com.iflytek.speech;

/**
 * Stand-in for the speech engine's SDK, which is not rebuilt: one piece of recognised text.
 */
public class RecognizerResult {
	public String text;
}
