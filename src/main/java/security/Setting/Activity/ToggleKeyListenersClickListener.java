/*
 * Applies the same inputMode toggle as ToggleKeyListenerClickListener, but to both newPasswordEdit
 * and confirmPasswordEdit, so the two fields switch together. Because inputMode is a single field
 * on the owner, a click here also changes the mode that the old-password toggle reads next.
 */
package security.Setting.Activity;

import android.view.View;
import android.view.WindowManager;

class ToggleKeyListenersClickListener implements View.OnClickListener {
	final SetPasswordtheft	owner;

	ToggleKeyListenersClickListener(final SetPasswordtheft owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		if (owner.inputMode == 2) {
			owner.newPasswordEdit.setKeyListener(owner.secondNumberKeyListener);
			owner.confirmPasswordEdit.setKeyListener(owner.secondNumberKeyListener);
			owner.inputMode = 1;
		} else {
			owner.inputMode = 2;
			owner.newPasswordEdit.setKeyListener(owner.numberKeyListener);
			owner.confirmPasswordEdit.setKeyListener(owner.numberKeyListener);
		}
	}
}
