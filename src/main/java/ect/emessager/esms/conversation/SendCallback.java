/*
 * Callback for the start, progress, pause, resume, stop and result of a send.
 */
package ect.emessager.esms.conversation;

public interface SendCallback {
	void onProgress(int progress);

	void onStart();

	void onPause();

	void onResume();

	void onStop();

	void onResult(boolean result);
}
