package ect.emessager.main.store.ui;

import android.content.DialogInterface;

/**
 * The failure dialog's button: the user may type the code again; after the third refused code
 * the activation ends unsuccessful.
 */
class ActiveCodeRetryListener implements DialogInterface.OnClickListener {
	static final int ATTEMPTS = 3;
	final InputActiveCodeActivity owner;

	ActiveCodeRetryListener(InputActiveCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.attemptCount++;
		if (owner.attemptCount >= ATTEMPTS) {
			owner.onActivated(owner, false);
		} else {
			owner.activeCodeInput.selectAll();
		}
	}
}
