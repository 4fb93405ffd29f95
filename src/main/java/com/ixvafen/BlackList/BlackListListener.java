/*
 * Callback that BlackListStore calls when its cached contact list changes.
 */
package com.ixvafen.BlackList;

public interface BlackListListener {
	public void onChanged();
}
