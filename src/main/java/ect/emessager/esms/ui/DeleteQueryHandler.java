/*
 * Async handler tied to the popup's content resolver. When a delete with token 0 completes it
 * writes a verbose log entry, and it ignores finished queries.
 */
package ect.emessager.esms.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.util.Log;

final class DeleteQueryHandler extends AsyncQueryHandler {
	final Popup popup;

	public DeleteQueryHandler(Popup paramPopup, ContentResolver paramContentResolver) {
		super(paramContentResolver);
		this.popup = paramPopup;
	}

	protected void onDeleteComplete(int paramInt1, Object paramObject, int paramInt2) {
		switch (paramInt1) {
			default:
			return;
			case 0:
			Log.v("1", "2");
		}
	}

	protected void onQueryComplete(int paramInt, Object paramObject, Cursor paramCursor) {
	}
}
