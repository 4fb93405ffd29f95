/*
 * When the dial-mode dialog is cancelled, resets item.pendingMode to the stored SType, which
 * discards a choice that was not saved.
 */
package com.ixvafen;

import android.content.DialogInterface;

class DailModeCancelListener implements DialogInterface.OnCancelListener{
	
	final DailModeClickListener parent;

	DailModeCancelListener(DailModeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		parent.item.pendingMode = parent.item.contactInfo
				.getSType();
		dialog.dismiss();
		
		
	}

}
