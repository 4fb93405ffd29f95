package ect.emessager.main.store.ui;

import android.content.DialogInterface;

/** The no-network dialog's button: the screen closes, as no code can be checked. */
class NetworkErrorConfirmListener implements DialogInterface.OnClickListener {
	final InputActiveCodeActivity owner;

	NetworkErrorConfirmListener(InputActiveCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.finishActivity();
	}
}
