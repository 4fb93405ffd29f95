package security.Setting.Activity;

import android.view.View;

class AmendPassword2CancelListener implements View.OnClickListener {
	final AmendLockPassword2Activity owner;

	AmendPassword2CancelListener(AmendLockPassword2Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
