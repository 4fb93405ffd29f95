/*
 * On click, sets ContactView's result to RESULT_OK (-1) with an empty Intent and finishes the
 * activity.
 */
package com.ixvafen;

import android.content.Intent;
import android.view.View;

class ResultOkClickListener implements android.view.View.OnClickListener {
	final ContactView contactView;

	ResultOkClickListener(ContactView view) {
		this.contactView = view;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		this.contactView.setResult(-1, intent);
		this.contactView.finish();
	}
}
