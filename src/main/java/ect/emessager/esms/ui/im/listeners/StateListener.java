/*
 * Callbacks that toggle an enabled state and signal completion.
 */
package ect.emessager.esms.ui.im.listeners;

public interface StateListener {
	/**
	 * 状态
	 */
	void setEnabled(boolean state);

	/**
	 * 完成
	 */
	void onDone();
}
