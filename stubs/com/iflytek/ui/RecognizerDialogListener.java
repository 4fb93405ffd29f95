package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

/**
 * Stand-in for the speech engine's SDK, which is not rebuilt: callbacks of a dictation.
 */
public interface RecognizerDialogListener {
	void onResults(ArrayList<RecognizerResult> results, boolean last);

	void onEnd(SpeechError error);
}
