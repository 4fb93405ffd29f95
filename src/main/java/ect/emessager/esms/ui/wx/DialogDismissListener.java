/*
 * Cancel handler for the key dialog that just closes it, leaving the content and the button
 * untouched.
 */
package ect.emessager.esms.ui.wx;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

	DialogDismissListener(DecryptClickListener owner) {
	
		this.owner = owner;
	}

	final ect.emessager.esms.ui.wx.DecryptClickListener owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}

}
