package ect.emessager.esms.ui;

import android.content.Intent;

/**
 * Deletes the self-destroying message of the intent once the explosion has been shown.
 */
public interface ExplodeCallback {
    void deleteMessage(Intent intent);
}
