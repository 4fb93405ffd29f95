package security.Setting.Activity;

import android.view.View;

/** Hold-up mode 2: the numbers of the black list. */
class SelfModelClickListener implements View.OnClickListener {
	final BackNameSetModelActivity owner;

	SelfModelClickListener(BackNameSetModelActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AllModelClickListener.select(owner, 2);
	}
}
