package ect.emessager.esms.ui.im;

import android.content.DialogInterface;

/**
 * Closes the "cannot send" dialog of a send by formatted number that came out empty.
 */
class CannotSendByNumberDialogListener implements DialogInterface.OnClickListener {
	CannotSendByNumberDialogListener(ImSessionManager owner) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
