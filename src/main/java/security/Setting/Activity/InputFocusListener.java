/*
 * When its view gains focus, sets the SetPasswordtheft window so the soft keyboard is always
 * visible. Losing focus does nothing, so that mode stays set.
 */
package security.Setting.Activity;

import android.view.View;
import android.view.WindowManager;

class InputFocusListener implements View.OnFocusChangeListener {
	final SetPasswordtheft	owner;

	InputFocusListener(final SetPasswordtheft owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
