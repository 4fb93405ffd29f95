/*
 * Opens the system dialer with an empty "tel:" number. ACTION_DIAL only fills in the dial screen
 * and does not place a call.
 */
package com.ixvafen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialClickListener implements View.OnClickListener{
	final CallRecordsList owner;
	DialClickListener (CallRecordsList ctx) { owner=ctx; }
	
	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("tel:");
		Intent miscellaneous = new Intent(android.content.Intent.ACTION_DIAL,uri);
		owner.startActivity(miscellaneous);
	}
}
