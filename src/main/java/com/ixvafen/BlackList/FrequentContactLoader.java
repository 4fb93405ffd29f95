/*
 * Background task that makes sure the provider group for frequent contacts exists, loads its
 * members into BlackListStore's cache, then notifies the listener.
 */
package com.ixvafen.BlackList;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

class FrequentContactLoader implements Runnable {

	private final Context context;

	FrequentContactLoader(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Uri uri = BlackListStore.ensureGroup(context, "ECT", "ectOnly", "Ect-Frequent");
		
		if (uri != null) {
			// Any failure is printed and the listener is not notified.
			try {
				long groupId = ContentUris.parseId(uri);
				BlackListStore.loadContactsForRawId(context, groupId);

				BlackListStore.notifyListener();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
