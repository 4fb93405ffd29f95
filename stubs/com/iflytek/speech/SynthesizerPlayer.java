package com.iflytek.speech;

import android.content.Context;

/**
 * Stand-in for the speech engine's SDK, which is not rebuilt (a cloud engine): it keeps the
 * settings and ends each read-aloud at once as done, without sound.
 */
public class SynthesizerPlayer {
	private String voiceName;
	private int speed;
	private int volume;

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer();
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void setBackgroundSound(String sound) {
	}

	public void playText(String text, String params, SynthesizerPlayerListener listener) {
		listener.onEnd(null);
	}
}
