/*
 * Asks how a contact should be kept as private. Contact type 16 gets the second tip text and every
 * other type gets the first. The not-save button runs AddPrivateContactListener, which adds the
 * secure number and may delete the contact row; the save button runs AddPrivateContactYesListener,
 * which only adds the number.
 */
package com.ixvafen;

import android.view.View;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

class SaveVipContactClickListener implements View.OnClickListener{
	
	final ContactListItem item;

	SaveVipContactClickListener(ContactListItem item) {
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		
		AlertDialogBuilder builder = new AlertDialogBuilder(
				item.mContext);
		String tip;
		if (item.contactInfo.getContactType() == 16)
			tip = String.format(item.getResources().getString(
					R.string.if_save_vip_sys_contact_tip2));
		else 
			tip = String.format(item.getResources().getString(
					R.string.if_save_vip_sys_contact_tip));
		
		builder.a(item.getResources().getString(R.string.show_action))
				.b(tip)
				.b(
						item.getResources().getString(
								R.string.not_save_vip_sys_contact_tip),

						new AddPrivateContactListener(this));
		builder
				.a(
						item.getResources().getString(
								R.string.save_vip_sys_contact_tip),
						new AddPrivateContactYesListener(this))
				.a().show();
		
		
	}

}
