/*
 * Dismisses the call confirmation dialog when No is pressed, so no call is placed.
 */
package com.ixvafen;

import android.content.DialogInterface;

class CancelCallListener implements DialogInterface.OnClickListener{
	
	final CallConfirmClickListener parent;
	
	CancelCallListener(CallConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
