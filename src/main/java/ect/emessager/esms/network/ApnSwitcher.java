package ect.emessager.esms.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ect.emessager.esms.ui.im.IMManager;

/**
 * Makes the access point of the given name the preferred one. Writing the APN settings is allowed to
 * system apps only; elsewhere nothing changes.
 */
class ApnSwitcher {
	private static final Uri CARRIERS = Uri.parse("content://telephony/carriers");

	void switchTo(Context context, String apn) {
		try {
			Cursor c = context.getContentResolver().query(CARRIERS, new String[] { "_id" }, "apn = ? and current = 1",
					new String[] { apn }, null);
			if (c == null) {
				return;
			}
			try {
				if (c.moveToFirst()) {
					ContentValues values = new ContentValues();
					values.put("apn_id", c.getLong(0));
					context.getContentResolver().update(Uri.withAppendedPath(CARRIERS, "preferapn"), values, null, null);
					IMManager.getInstance().setApnSwitched(true);
				}
			} finally {
				c.close();
			}
		} catch (SecurityException e) {
			// not a system app
		}
	}
}
