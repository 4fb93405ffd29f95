/*
 * Sends the invitation SMS once the invite dialog is confirmed. The body is the invite_msg string
 * followed directly by the download URL from AppPrefs, with no separator. It goes to the contact's
 * number and is logged under item.logTag.
 */
package com.ixvafen;

import android.content.Context;
import android.content.DialogInterface;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.AppPrefs;

class SendInviteListener implements 
DialogInterface.OnClickListener{

	final InviteClickListener parent;
	private final Context context;
	private final ContactEntry contact;	
	
	SendInviteListener(InviteClickListener parent,Context context, ContactEntry contact) {
		this.parent = parent;
		this.context = context;
		this.contact = contact;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        ContactListItem.sendSms(
				context,
				contact
						.getPhoneNumber(),
				parent.item.getResources().getString(
						R.string.invite_msg)
						+
                AppPrefs.getApkDownloadUrl(context),parent.item.logTag);			
	}

}
