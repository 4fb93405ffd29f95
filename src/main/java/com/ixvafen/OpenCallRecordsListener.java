/*
 * Starts CallRecordsList from the owning ContactControl when the view is clicked.
 */
package com.ixvafen;

import android.content.Intent;
import android.view.View;

class OpenCallRecordsListener implements View.OnClickListener{
    final ContactControl owner;
    OpenCallRecordsListener (ContactControl ctx) { owner=ctx; }
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, CallRecordsList.class);
		owner.startActivity(intent);
	}
}
