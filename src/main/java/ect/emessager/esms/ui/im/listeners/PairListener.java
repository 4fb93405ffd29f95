/*
 * Callback that delivers a pairing result string together with a path.
 */
package ect.emessager.esms.ui.im.listeners;

public interface PairListener {

	void onPair(String result, String path);
}
