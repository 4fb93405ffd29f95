package com.ixvafen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialCallListener2 implements DialogInterface.OnClickListener {
	final CallConfirmClickListener2 owner;

	DialCallListener2(CallConfirmClickListener2 calllistener2) {
		owner = calllistener2;
	}

	@Override
	public void onClick(DialogInterface dialog, int paramInt) {
		// The stored number is used as is, not stripped, so any separators go into the tel URI.
		owner.owner.mContext.startActivity(new Intent("android.intent.action.CALL", Uri.parse(new StringBuilder(
				"tel://").append(owner.owner.contactInfo.getPhoneNumber()).toString())));
	}
}
