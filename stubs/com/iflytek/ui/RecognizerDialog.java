package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the speech engine's SDK, which is not rebuilt (a cloud engine): a dictation ends at
 * once with the error the SDK gives when its engine can't be reached.
 */
public class RecognizerDialog {
	public static final int ERROR_NETWORK = 20001;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String language, String grammar) {
	}

	public void show() {
		if (listener != null) {
			listener.onEnd(new SpeechError(ERROR_NETWORK, "speech engine unavailable"));
		}
	}

	public void Destory() {
	}
}
