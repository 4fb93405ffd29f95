/*
 * Callback interface with one no-argument method, invoked when something changes.
 */
package ect.emessager.esms.conversation;

public interface ChangeListener {
	void onChanged();
}
