package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the SMS hold-up switch. */
class BlackListSmsHoldUpClickListener implements View.OnClickListener {
	final BackNameSet2Activity owner;

	BlackListSmsHoldUpClickListener(BackNameSet2Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, SmsHoldupsetActivity.class));
	}
}
