package ect.emessager.serve;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The serve module's own preferences, file ect.emessager.serve.xml, which the local backup leaves
 * out.
 */
public class PrefsStore {
	public static final String NAME = "ect.emessager.serve";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
