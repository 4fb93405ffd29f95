package ect.emessager.esms.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

/** Addresses of MMS in the system provider. */
public class AddressUtils {

	/** The sender (FROM, type 137) of the MMS at uri, "" when the provider has none. */
	public static String getFrom(Context context, Uri uri) {
		Uri addr = Telephony.Mms.CONTENT_URI.buildUpon().appendPath(uri.getLastPathSegment()).appendPath("addr").build();
		Cursor cursor = context.getContentResolver().query(addr, new String[] { "address" }, "type = ?",
				new String[] { "137" }, null);
		if (cursor == null) {
			return "";
		}
		try {
			return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}
}
