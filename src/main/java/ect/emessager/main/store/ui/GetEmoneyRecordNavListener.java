package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.View;

/** The navigation bar of the earn records: back. */
class GetEmoneyRecordNavListener implements View.OnClickListener {
	final Activity owner;

	GetEmoneyRecordNavListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
