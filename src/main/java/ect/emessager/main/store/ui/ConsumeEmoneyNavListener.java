package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The navigation bar of the spend E-money page: opens the auto-spend settings. */
class ConsumeEmoneyNavListener implements View.OnClickListener {
	final Activity owner;

	ConsumeEmoneyNavListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, EmoneySetActivity.class));
	}
}
