/*
 * Opens a dialog for choosing how a secure contact's calls are handled, with two mode labels shown
 * through a FeatureCheckAdapter. The pending choice lives in item.pendingMode until
 * DailModeOkListener saves it or DailModeCancelListener restores it.
 */
package com.ixvafen;

import android.view.View;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

import java.util.ArrayList;
import java.util.List;

class DailModeClickListener implements View.OnClickListener{
	
	final ContactListItem item;

	DailModeClickListener(ContactListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		// Dashes and spaces are removed before the type lookup, so "138-1234 5678" becomes
		// "13812345678".
		String num = item.contactInfo.getPhoneNumber()
				.replace("-", "").replace(" ", "").trim();
		int type = SecureContacts.getContactPhoneType(num);
		// Seeding pendingMode from the stored SType means pressing OK without a new choice writes
		// the current value back.
		item.pendingMode = item.contactInfo
				.getSType();

		List<String> callModes = new ArrayList<String>();

		callModes.add(item.mContext.getResources().getString(
				R.string.laidian_show_mode_encrypt_sms));
		callModes.add(item.mContext.getResources().getString(
				R.string.laidian_show_mode_abort_dail));
		AlertDialogBuilder builder = new AlertDialogBuilder(
				item.mContext);
		builder.a(item.mContext.getResources().getString(
				R.string.laidian_show_mode));
		builder.b(R.string.ok,
				new DailModeOkListener(this));
		builder.a(new FeatureCheckAdapter(
				item, 
				item.mContext, 
				R.layout.choice_avatar_dialog, 
				callModes, 
				item.contactInfo.getSType(), 
				type),
				new DailModeNoopListener(this));
		builder.a(new DailModeCancelListener(this));

		builder.a().show();
		
	}

}
