/*
 * Callbacks reporting a success flag with error text, then a final finish signal.
 */
package ect.emessager.esms.ui.im.listeners;

public interface StatusListener {
	/**
	 * 状态回调
	 */
	void onStatus(boolean success, String errorMsg);

	/**
	 * 完成
	 */
	void onFinish();
}
