package ect.emessager.main.store.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import ect.emessager.main.user.db.USQLiteOption;

/** A tapped order opens its details. */
class ConsumeOrderItemClickListener implements AdapterView.OnItemClickListener {
	final AboutConsumeOrderRecordActivity owner;

	ConsumeOrderItemClickListener(AboutConsumeOrderRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.openOrderDetail(USQLiteOption.toConsumeOrder((Cursor) parent.getItemAtPosition(position)));
	}
}
