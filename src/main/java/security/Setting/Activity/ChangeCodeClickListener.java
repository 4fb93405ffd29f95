package security.Setting.Activity;

import android.view.View;

/** Swaps the lock password field between the digit keys (2) and the phone keys (1). */
class ChangeCodeClickListener implements View.OnClickListener {
	final PhoneLocking owner;

	ChangeCodeClickListener(PhoneLocking owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.inputType == 2) {
			owner.passwordInput.setKeyListener(owner.passwordKeyListener);
			owner.inputType = 1;
		} else {
			owner.inputType = 2;
			owner.passwordInput.setKeyListener(owner.numberKeyListener);
		}
	}
}
