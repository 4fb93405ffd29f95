package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the SMS hold-up switch. */
class HoldUpSmsClickListener implements View.OnClickListener {
	final BackNameSetActivity owner;

	HoldUpSmsClickListener(BackNameSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, SmsHoldupsetActivity.class));
	}
}
