/*
 * Runnable that holds one delete request, a content URI plus a selection whose ? marks are filled
 * from selectionArgs. When run, it passes the request to SqliteWrapper.delete with the sender's
 * context and content resolver.
 */
package ect.emessager.esms.conversation;

import android.database.sqlite.SqliteWrapper;
import android.net.Uri;

class DeleteRowsTask implements Runnable {
	final MmsSender mmsSender;
	private final Uri uri;
	private final String selection;
	private final String[] selectionArgs;

	DeleteRowsTask(MmsSender mmsSender, Uri uri, String selection, String[] selectionArgs) {
		this.mmsSender = mmsSender;
		this.uri = uri;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
	}

	public void run() {
		SqliteWrapper.delete(this.mmsSender.context, this.mmsSender.contentResolver, this.uri, this.selection, this.selectionArgs);
	}
}
