/*
 * Single callback that hands one text message to its listener.
 */
package ect.emessager.esms.ui.im.listeners;

public interface TextListener {

	void onText(String msg);
}
