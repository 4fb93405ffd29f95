/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored owner is never
 * read here.
 */
package com.ixvafen;

import android.content.DialogInterface;

class CallCancelListener implements DialogInterface.OnClickListener {
	final CallConfirmClickListener2 owner;

	CallCancelListener(CallConfirmClickListener2 calllistener2) {
		owner = calllistener2;
	}

	@Override
	public void onClick(DialogInterface dialog, int paramInt) {
		dialog.dismiss();
	}
}
