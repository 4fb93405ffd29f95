/*
 * Callbacks for a control strip: show or hide it, open the menu, go to the next step.
 */
package ect.emessager.esms.ui.im.listeners;

public interface ControlListener {
	/**
	 * 可视化设置
	 */
	public void setVisible(boolean state);

	/**
	 * 显示菜单
	 */
	public void onMenu();

	/**
	 * 下一步
	 */
	public void onNext();
}
