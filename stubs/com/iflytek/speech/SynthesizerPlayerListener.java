package com.iflytek.speech;

/**
 * Stand-in for the speech engine's SDK, which is not rebuilt: callbacks of a read-aloud.
 */
public interface SynthesizerPlayerListener {
	void onBufferPercent(int percent, int begin, int end);

	void onEnd(SpeechError error);

	void onPlayBegin();

	void onPlayPaused();

	void onPlayPercent(int percent, int begin, int end);

	void onPlayResumed();
}
