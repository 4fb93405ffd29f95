package ect.emessager.main.store.ui;

import android.content.DialogInterface;

/** No on the activated dialog: the new state is already taken over, the screen closes. */
class ActiveCodeCancelListener implements DialogInterface.OnClickListener {
	final InputActiveCodeActivity owner;

	ActiveCodeCancelListener(InputActiveCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.finishActivity();
	}
}
