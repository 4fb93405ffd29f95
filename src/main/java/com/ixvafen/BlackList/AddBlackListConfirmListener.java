/*
 * Handles the OK button of the add-to-black-list dialog. It reads the number typed into the dialog
 * helper, stores it through BlackListStore and, on a positive row id, shows a success toast and
 * requeries the list cursor so the new entry appears.
 */
package com.ixvafen.BlackList;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.esms.R;

import security.Setting.util.DecryptDialogHelper;

class AddBlackListConfirmListener implements DialogInterface.OnClickListener {
	final BlackListActivity activity;
	private final DecryptDialogHelper dialogHelper;

	AddBlackListConfirmListener(BlackListActivity blackListActivity, DecryptDialogHelper decryptdialoghelper) {
		activity = blackListActivity;
		dialogHelper = decryptdialoghelper;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which) {
		String number = dialogHelper.getInputText();
		long id = BlackListStore.addBlackListNumber(activity, number);
		// A result of zero or less counts as a failed insert, so no toast is shown and the list is
		// not refreshed.
		if (0L < id) {
    		new Toast(activity);
    		Toast.makeText(activity, activity.getResources()
    				.getString(R.string.add_black_list_seccess),
    				Toast.LENGTH_LONG).show();
    		((BlackListAdapter)activity.listView.getAdapter()).getCursor().requery();
    	}
	}
}
