package security.Setting.Activity;

import android.view.View;

/** Hold-up mode 3: numbers that are not in the contacts. */
class AddressModelClickListener implements View.OnClickListener {
	final BackNameSetModelActivity owner;

	AddressModelClickListener(BackNameSetModelActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AllModelClickListener.select(owner, 3);
	}
}
