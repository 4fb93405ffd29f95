package security.Setting.Activity;

import android.view.View;

class AmendPasswordCancelListener implements View.OnClickListener {
	final AmendLockPasswordActivity owner;

	AmendPasswordCancelListener(AmendLockPasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
