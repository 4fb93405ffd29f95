/*
 * Switches oldPasswordEdit between the owner's two key listeners, keyed on the shared inputMode
 * field, after first forcing the keyboard visible. Mode 2 installs secondNumberKeyListener and
 * sets mode 1. Any other mode installs numberKeyListener and sets mode 2.
 */
package security.Setting.Activity;

import android.view.View;
import android.view.WindowManager;

class ToggleKeyListenerClickListener implements View.OnClickListener {
	final SetPasswordtheft	owner;

	ToggleKeyListenerClickListener(final SetPasswordtheft owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		if (owner.inputMode == 2) {
			owner.oldPasswordEdit.setKeyListener(owner.secondNumberKeyListener);
			owner.inputMode = 1;
		} else {
			owner.inputMode = 2;
			owner.oldPasswordEdit.setKeyListener(owner.numberKeyListener);
		}
	}
}
