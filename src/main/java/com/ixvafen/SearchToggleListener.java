/*
 * Shows or hides the RecordsSearchbox on each click, and clears the search text each time the box
 * is shown.
 */
package com.ixvafen;

import android.view.View;

import ect.emessager.esms.R;

class SearchToggleListener implements View.OnClickListener{
    final CallRecordsList owner;
    SearchToggleListener (CallRecordsList ctx) { owner=ctx; }
	public void onClick(View v) {
		// Only GONE counts as hidden, so a box in any other state is set to GONE.
		if(owner.findViewById(R.id.RecordsSearchbox).getVisibility() == View.GONE)
		{
			owner.findViewById(R.id.RecordsSearchbox).setVisibility(View.VISIBLE);
			owner.searchEdit.setText("");
		}else
		{
			owner.findViewById(R.id.RecordsSearchbox).setVisibility(View.GONE);
		}
	}
}
