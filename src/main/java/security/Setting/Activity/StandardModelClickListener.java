package security.Setting.Activity;

import android.view.View;

/** Hold-up mode 1: standard. */
class StandardModelClickListener implements View.OnClickListener {
	final BackNameSetModelActivity owner;

	StandardModelClickListener(BackNameSetModelActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AllModelClickListener.select(owner, 1);
	}
}
