package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The navigation bar of the earn E-money page: opens the earn records. */
class GetEmoneyNavListener implements View.OnClickListener {
	final Activity owner;

	GetEmoneyNavListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, AboutGetEmoneyRecordActivity.class));
	}
}
