/*
 * Starts SetUnstallPassword2Activity on click. That screen finishes itself on save or cancel,
 * which returns the user to SetUnstallPasswordActivity.
 */
package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

class OpenUnstallPasswordListener implements View.OnClickListener {
	final SetUnstallPasswordActivity	owner;

	OpenUnstallPasswordListener(final SetUnstallPasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, SetUnstallPassword2Activity.class));
	}
}
