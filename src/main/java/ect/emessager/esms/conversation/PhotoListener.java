/*
 * Callback that receives a loaded contact photo with its request index and list view.
 */
package ect.emessager.esms.conversation;

import android.graphics.drawable.Drawable;

import com.ixvafen.ContactListItem;

public interface PhotoListener {
	void onPhotoLoaded(int requestId, Drawable photo, Contact contact, ContactListItem view);
}
