/*
 * Saves the call mode chosen in the dial-mode dialog. It then writes item.pendingFlag through
 * updatePhoneType2, reloads the secure contacts cache and dismisses the dialog.
 */
package com.ixvafen;

import android.content.DialogInterface;

import ect.emessager.esms.disposal.Logger;

class DailModeOkListener implements DialogInterface.OnClickListener{

	final DailModeClickListener parent;
	
	DailModeOkListener(DailModeClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The number is stripped as in DailModeClickListener. The in-memory SType changes only
		// when the store reports an updated row.
		if (SecureContacts.updatePhoneSType(
				parent.item.mContext,
				parent.item.contactInfo.getPhoneNumber()
						.replace("-", "").replace(" ", "").trim(),
				parent.item.pendingMode) > 0) {
			parent.item.contactInfo.setSType(parent.item.pendingMode);
		}
		Logger.debug("dev", "mDailSelectStatus===="
				+ parent.item.pendingFlag);
		Logger
				.debug("dev",
						"mContactData.getNumber()===="
								+ parent.item.contactInfo.getPhoneNumber());
		SecureContacts.updatePhoneType2(parent.item.mContext,
				parent.item.pendingFlag,parent.item
						.contactInfo.getPhoneNumber().replace("-", "")
						.replace(" ", "").trim());
		SecureContacts.loadContacts(parent.item.mContext);
		dialog.dismiss();
		
	}

}
