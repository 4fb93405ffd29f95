package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the choice of the hold-up mode. */
class HoldUpPhoneClickListener implements View.OnClickListener {
	final BackNameSetActivity owner;

	HoldUpPhoneClickListener(BackNameSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, BackNameSetModelActivity.class));
	}
}
