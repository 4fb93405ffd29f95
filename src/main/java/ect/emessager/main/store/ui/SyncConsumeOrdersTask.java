package ect.emessager.main.store.ui;

import android.os.AsyncTask;
import android.view.View;

import ect.emessager.main.store.ConsumeRecordAdapter;
import ect.emessager.main.store.StoreHelper;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.StringResourceIds;

/** Takes the user's orders from the store server and shows them, or the empty state again. */
class SyncConsumeOrdersTask extends AsyncTask<String, Void, Boolean> {
	final AboutConsumeOrderRecordActivity owner;

	SyncConsumeOrdersTask(AboutConsumeOrderRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.progressText.setText(owner.getString(StringResourceIds.check_network_ing));
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return new StoreHelper().syncOrders(owner);
	}

	@Override
	protected void onPostExecute(Boolean synced) {
		owner.progressBar.setVisibility(View.GONE);
		if (synced) {
			if (owner.cursor != null) {
				owner.cursor.close();
			}
			owner.cursor = USQLiteOption.queryConsumeOrders(owner);
			if (owner.cursor.getCount() > 0) {
				owner.progressLayout.setVisibility(View.GONE);
				owner.adapter = new ConsumeRecordAdapter(owner, owner.cursor);
				owner.listView.setAdapter(owner.adapter);
				owner.setItemClickListener();
				return;
			}
			owner.adapter = null;
			owner.listView.setAdapter(null);
			owner.progressLayout.setVisibility(View.VISIBLE);
		}
		owner.progressText.setText(owner.getString(StringResourceIds.no_info_click_update));
	}
}
