package ect.emessager.esms.ui.im;

import android.content.DialogInterface;

/**
 * Closes the "cannot send" dialog of a send to an empty number.
 */
class CannotSendDialogListener implements DialogInterface.OnClickListener {
	CannotSendDialogListener(ImSessionManager owner) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
