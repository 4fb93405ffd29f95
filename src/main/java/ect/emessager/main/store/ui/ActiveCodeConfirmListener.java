package ect.emessager.main.store.ui;

import android.content.DialogInterface;

/** Yes on the activated dialog: on to the user centre. */
class ActiveCodeConfirmListener implements DialogInterface.OnClickListener {
	final InputActiveCodeActivity owner;

	ActiveCodeConfirmListener(InputActiveCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.onActivated(owner, true);
	}
}
