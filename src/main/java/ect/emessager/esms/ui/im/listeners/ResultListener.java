/*
 * Callbacks reporting that a check finished, or an error with its status, type and message.
 */
package ect.emessager.esms.ui.im.listeners;

public interface ResultListener {
	/**
	 * 开始处理
	 */
	void onCheckCompleted();

	/**
	 * 结束处理
	 */
	void onError(int success, int type, String errorMsg);
}
