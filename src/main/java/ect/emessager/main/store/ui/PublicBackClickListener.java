package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.View;

/** Back on the public grade's screen. */
class PublicBackClickListener implements View.OnClickListener {
	final Activity owner;

	PublicBackClickListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
