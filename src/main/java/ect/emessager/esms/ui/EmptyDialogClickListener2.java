/*
 * Dialog click listener whose onClick does nothing, so a click has only the dialog's own default
 * effect.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
	final Popup popup;

	EmptyDialogClickListener2(Popup paramPopup) {
		this.popup = paramPopup;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
