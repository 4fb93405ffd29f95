/*
 * Dialog click listener with an empty body, so pressing the button only dismisses the dialog.
 */
package com.ixvafen;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final ContactView contactView;

	DialogCancelListener(ContactView view) {
		this.contactView = view;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
