package ect.emessager.esms.conversation;

import android.database.Cursor;

/** Told when a new conversation list cursor is ready. */
public interface CursorCallback {
	void onCursorReady(Cursor cursor);
}
