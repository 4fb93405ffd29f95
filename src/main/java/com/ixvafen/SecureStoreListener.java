package com.ixvafen;

import android.database.Cursor;

/** Told when the secure box's thread list has been read (SecureSmsStore.refreshThreads). */
public interface SecureStoreListener {
    void onCursorLoaded(Cursor cursor);
}
