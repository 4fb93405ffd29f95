/*
 * Callback interface that hands a single int result to its caller.
 */
package ect.emessager.esms.conversation;

public interface IntCallback {
	void onResult(int result);
}
