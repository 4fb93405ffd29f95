/*
 * Dialog button handler that only dismisses the dialog it was pressed in, whichever button was
 * pressed.
 */
package security.Setting.Activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final EntryClickListener	owner;

	DialogDismissListener(EntryClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
