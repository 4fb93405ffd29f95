/*
 * Does for the confirmation field what the password focus handling does for the first field. On
 * focus gain it shows the save-again or secure-again header, chosen by whether contextValue is
 * main_settings. It then moves the cursor to the end of confirmInput and shows keyboardView. On
 * focus loss it hides keyboardView.
 */
package security.Setting.Activity;

import android.view.View;

import ect.emessager.esms.R;

class RetypePasswordFocusListener implements View.OnFocusChangeListener {
	final PrivateEntryPassword	owner;

	RetypePasswordFocusListener(final PrivateEntryPassword owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if ("main_settings".equals(owner.contextValue)) {
				owner.headerText.setText(owner.getString(R.string.private_save_password_again));
			} else {
				owner.headerText.setText(owner.getString(R.string.private_secure_password_again));
			}

			owner.confirmInput.setSelection(owner.confirmInput.getText().toString().length());
			owner.keyboardView.setVisibility(View.VISIBLE);
		} else {
			owner.keyboardView.setVisibility(View.GONE);
		}
	}
}
