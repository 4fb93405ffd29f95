/*
 * Dialog list handler that opens the URL at the chosen index of the list given at construction in
 * a VIEW activity.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

class OpenUrlListenerAlt implements DialogInterface.OnClickListener {
	private final ArrayList urls;
	final MessageListItem item;

	OpenUrlListenerAlt(MessageListItem messagelistitem, ArrayList arraylist) {
		super();
		item = messagelistitem;
		urls = arraylist;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {

		String s;
		Intent intent;
		// Negative values are dialog button codes, not list rows, so they carry no URL.
		if (i < 0) {
			return;
		}

		s = (String) urls.get(i);
		intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
		// The browser application-id extra is set to this app's package name.
		intent.putExtra("com.android.browser.application_id", item.mContext.getPackageName());
		intent.setFlags(0x80000);
		item.mContext.startActivity(intent);
	}

}
