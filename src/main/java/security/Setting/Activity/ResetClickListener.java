package security.Setting.Activity;

import android.view.View;

/** Clears the typed password. */
class ResetClickListener implements View.OnClickListener {
	final PasswordEnter owner;

	ResetClickListener(PasswordEnter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.passwordInput.setText("");
	}
}
