/*
 * Closes the transport confirmation dialog when No is pressed, leaving messages and call logs
 * untouched.
 */
package com.ixvafen;

import android.content.DialogInterface;

class TransportCancelListener implements
DialogInterface.OnClickListener{
	
	final TransportRecordsClickListener parent;
	
	TransportCancelListener(TransportRecordsClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
