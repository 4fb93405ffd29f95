package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the screen when its dialog is cancelled. */
public class CancelListener implements DialogInterface.OnCancelListener {
	private final Activity owner;

	public CancelListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.finish();
	}
}
