/*
 * Switches the owning ContactControl into delete mode: it shows a hint toast, reveals the
 * selection panel, relabels the OK button as delete and sets deleteMode.
 */
package com.ixvafen;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

class DeleteContactListener implements View.OnClickListener{
    final ContactControl owner;
    DeleteContactListener (ContactControl ctx) { owner=ctx; }
	public void onClick(View v) {
		Toast.makeText(owner, owner.getResources().getString(R.string.string_delete_contact_toast), Toast.LENGTH_LONG).show();
		owner.selectionPanel.setVisibility(View.VISIBLE);
		owner.btnOk.setText(owner.getResources().getString(R.string.string_delete));
		owner.deleteMode=true;
	}
}
