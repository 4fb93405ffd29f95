package ect.emessager.main.store.ui.widget;

import android.content.Context;
import android.widget.Toast;

import ect.emessager.esms.R;

/** The toasts of the activation code screen. */
public class ActiveCodeToast {
	public static final int CANCELLED = 0;

	public static void show(Context context, int code) {
		if (code == CANCELLED) {
			Toast.makeText(context, R.string.active_code_cancelled, Toast.LENGTH_SHORT).show();
		}
	}
}
