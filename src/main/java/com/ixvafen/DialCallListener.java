package com.ixvafen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialCallListener implements
DialogInterface.OnClickListener{
	final CallConfirmClickListener parent;
	
	DialCallListener(CallConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// ACTION_CALL places the call directly instead of opening the dialer, so it requires the
		// CALL_PHONE permission.
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel://" + parent.item.contactInfo.getPhoneNumber()));

		parent.item.mContext.startActivity(intent);
	}
	
}
